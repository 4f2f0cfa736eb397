/*
 * Builds the request body for selectPopularityList. getJson reads the private fields, which in
 * this class only the constructor sets, and puts trainNo, the paging values and traineeNo into
 * params. It passes them with the method name to the inherited putJson and returns the text.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPopularityListReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "selectPopularityList";
    private String trainNo;
    private int pageNum;
    private int pageSize;
    private String traineeNo;

    /**
     * traineeNo comes before trainNo, and both are strings, so swapping them compiles and sends
     * each value under the wrong key.
     */
    public SelectPopularityListReqInfo(String traineeNo, String trainNo, int pageNum, int pageSize) {
        this.trainNo = trainNo;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.traineeNo = traineeNo;
    }

    public static String getJson(Context context, SelectPopularityListReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("trainNo", reqInfo.trainNo);
            params.put("pageNum", reqInfo.pageNum + "");
            params.put("pageSize", reqInfo.pageSize + "");
            params.put("traineeNo", reqInfo.traineeNo);
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
