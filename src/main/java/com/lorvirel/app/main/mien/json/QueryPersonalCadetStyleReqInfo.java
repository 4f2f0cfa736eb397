/*
 * Builds the request body for queryPersonalCadetStyle, whose only parameter is traineeNo. getJson
 * wraps it in params, hands them with the method name to the inherited putJson, and returns the
 * outer object as text.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPersonalCadetStyleReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "queryPersonalCadetStyle";
    public String traineeNo;

    public QueryPersonalCadetStyleReqInfo(String traineeNo) {
        this.traineeNo = traineeNo;
    }

    public static String getJson(Context context, QueryPersonalCadetStyleReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            // A null traineeNo leaves params empty, since put with a null value removes the key.
            params.put("traineeNo", reqInfo.traineeNo);
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
