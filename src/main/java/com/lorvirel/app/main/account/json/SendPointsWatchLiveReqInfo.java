/*
 * Builds the JSON string recording that a live broadcast was entered or played. The constructor
 * keeps playStatus, vid and channelId. getJson writes them into param under the METHOD_ key
 * constants and passes param with the method name to the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录直播
 * 进入直播
 */
public class SendPointsWatchLiveReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "sendPointsWatchLive";
    /**
     * Despite the METHOD_ prefix, these three constants are param key names, not method names.
     */
    private static final String METHOD_playStatus = "playStatus";
    private static final String METHOD_vid = "vid";
    private static final String METHOD_channelId = "channelId";

    private String playStatus;
    private String vid;
    private String channelId;

    public SendPointsWatchLiveReqInfo(String playStatus, String vid, String channelId) {
        this.playStatus = playStatus;
        this.vid = vid;
        this.channelId = channelId;
    }

    public static String getJson(Context context, SendPointsWatchLiveReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();
            // All three values are strings, so playStatus is sent as JSON text even when it holds
            // digits.
            jsonObject_param.put(METHOD_playStatus,reqinfo.playStatus);
            jsonObject_param.put(METHOD_vid,reqinfo.vid);
            jsonObject_param.put(METHOD_channelId,reqinfo.channelId);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);

            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
