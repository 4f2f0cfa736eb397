/*
 * Builds the JSON string that bookmarks a live broadcast. The liveKey value goes under the key
 * liveKey in param, and the inherited putJson receives that with the method name before the outer
 * object is serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播收藏功能
 * 收藏直播
 */
public class SubscribeLiveReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "subscribeLive";
    /**
     * A param key name, despite its METHOD_ prefix.
     */
    private static final String METHOD_liveKey = "liveKey";
    private String liveKey;

    public SubscribeLiveReqInfo(String liveKey) {
        this.liveKey = liveKey;
    }

    public static String getJson(Context context, SubscribeLiveReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();

            jsonObject_param.put(METHOD_liveKey,reqinfo.liveKey);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
