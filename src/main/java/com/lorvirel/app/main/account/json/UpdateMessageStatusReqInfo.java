/*
 * Builds the JSON string that changes a message's read status. Only the message number is sent,
 * under messageNum in param, through the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改消息阅读状态
 * 进入培训后修改消息阅读状态
 */
public class UpdateMessageStatusReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "updateMessageStatus";
    private static final String METHOD_messageNum = "messageNum";

    /**
     * Kept as a String, so the number is sent as JSON text, for example "12" rather than 12.
     */
    private String messageNum;

    public UpdateMessageStatusReqInfo(String messageNum){
        this.messageNum = messageNum;
    }

    public static String getJson(Context context, UpdateMessageStatusReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();

            // A null messageNum sends an empty param, as org.json removes null values.
            jsonObject_param.put(METHOD_messageNum,reqinfo.messageNum);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
