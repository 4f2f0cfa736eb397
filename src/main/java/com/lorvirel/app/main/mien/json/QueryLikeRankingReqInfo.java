/*
 * Builds the request body for queryLikeRanking, one page per call. getJson puts trainNo and the
 * paging values into params, passes them with the method name to the inherited putJson, and
 * returns the outer object as text.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryLikeRankingReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "queryLikeRanking";
    public String trainNo;
    public int pageNum;
    public int pageSize;

    public QueryLikeRankingReqInfo(String trainNo, int pageNum, int pageSize) {
        this.trainNo = trainNo;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public static String getJson(Context context, QueryLikeRankingReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("trainNo", reqInfo.trainNo);
            // The paging ints go out as JSON strings, so pageNum 2 is written as "2" and not as
            // the number 2.
            params.put("pageNum", reqInfo.pageNum + "");
            params.put("pageSize", reqInfo.pageSize + "");
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
