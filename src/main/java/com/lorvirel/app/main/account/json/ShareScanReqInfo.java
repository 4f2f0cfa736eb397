/*
 * Builds the JSON string that records a share-code scan. It pairs userId with shareUserId in param
 * and passes param with the method name to the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录扫码流水
 */
public class ShareScanReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "shareScan";

    public String shareUserId;
    public String userId;

    /**
     * The arguments come as userId then shareUserId, the reverse of the field declarations.
     * Swapping them at a call site swaps the two ids in the payload with no error.
     */
    public ShareScanReqInfo(String userId, String shareUserId) {
        this.shareUserId = shareUserId;
        this.userId = userId;
    }

    public static String getJson(Context context, ShareScanReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();
            jsonObject_param.put("userId",reqinfo.userId);
            jsonObject_param.put("shareUserId",reqinfo.shareUserId);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
