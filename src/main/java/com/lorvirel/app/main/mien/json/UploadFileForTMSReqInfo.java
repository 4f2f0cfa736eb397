/*
 * Builds the request body for uploadFileForTMS, which carries the single string base64Str. getJson
 * places it in params, passes them with the method name to the inherited putJson, and returns the
 * outer object as text.
 */
package com.lorvirel.app.main.mien.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileForTMSReqInfo extends JsonReqInfo {

    private static final String METHOD_NAME = "uploadFileForTMS";
    private String base64Str;

    public UploadFileForTMSReqInfo(String base64Str) {
        this.base64Str = base64Str;
    }

    public static String getJson(Context context, UploadFileForTMSReqInfo reqInfo) {
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            // The whole string is embedded in the request text, so its length largely sets the
            // size of the returned JSON.
            params.put("base64Str", reqInfo.base64Str);
            putJson(context, json, METHOD_NAME, params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
