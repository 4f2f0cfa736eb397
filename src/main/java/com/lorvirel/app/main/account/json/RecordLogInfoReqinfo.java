/*
 * Wraps one log text into the JSON request for recordLogInfo. The text goes under logInfo in
 * param, which is passed with the method name to the inherited putJson before the outer object is
 * serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordLogInfoReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "recordLogInfo";

    public static final String PARAM_NAME_logInfo = "logInfo";
    /**
     * Public and mutable; getJson reads whatever value it holds at call time.
     */
    public String logInfo;

    public RecordLogInfoReqinfo(String logInfo) {
        this.logInfo = logInfo;
    }


    public static String getJson(Context context, RecordLogInfoReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_params = new JSONObject();
            jsonObject_params.put(PARAM_NAME_logInfo, reqinfo.logInfo);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_params);

            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
