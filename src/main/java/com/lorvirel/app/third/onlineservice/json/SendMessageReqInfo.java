/*
 * Builds the body that sends one chat message as a flat object: the text, session and client ids,
 * a fixed orgi and the skill id constant.
 */
package com.lorvirel.app.third.onlineservice.json;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageReqInfo extends JsonReqInfo{

    private final static String METHOD_NAME = "getClientNo";
    private String clientNo;
    private String userId;
    private String content;

    /**
     * Argument order is content, clientNo, userId, which differs from the field order above, so
     * callers must pass the message text first.
     */
    public SendMessageReqInfo( String content,String clientNo,String userId){
        this.clientNo = clientNo;
        this.userId = userId;
        this.content = content;
    }

    public static String getJson(Context context, SendMessageReqInfo reqInfo){
        try {
            JSONObject postBody = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("text", reqInfo.content);
            // clientNo is sent under the sessionId key and userId under the clientId key.
            msg.put("sessionId",reqInfo.clientNo);
            msg.put("clientId",reqInfo.userId);
            msg.put("orgi","lorvirel");
            msg.put("skillid",BaseConstant.ONLINE_CODE);

            return  msg.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
