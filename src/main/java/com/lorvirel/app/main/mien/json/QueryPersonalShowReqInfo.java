/*
 * Builds the request body for queryPersonalShow. getJson writes trainTraineePk, trainNo and the
 * two paging values into params, passes them with the method name to the inherited putJson, and
 * returns the outer object as text.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPersonalShowReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "queryPersonalShow";
    public String trainTraineePk;
    public String trainNo;
    public int pageNum;
    public int pageSize;

    public QueryPersonalShowReqInfo(String trainTraineePk, String trainNo, int pageNum, int pageSize) {
        this.trainTraineePk = trainTraineePk;
        this.trainNo = trainNo;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public static String getJson(Context context, QueryPersonalShowReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("trainTraineePk", reqInfo.trainTraineePk);
            params.put("trainNo", reqInfo.trainNo);
            // String concatenation sends the page values as quoted decimal strings, so pageNum 1
            // and pageSize 20 become "1" and "20", as in the other paged requests in this package.
            params.put("pageNum", reqInfo.pageNum + "");
            params.put("pageSize", reqInfo.pageSize + "");
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
