/*
 * Builds the body that fetches messages for one session: a flat object with the session id and a
 * fixed orgi value.
 */
package com.lorvirel.app.third.onlineservice.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageReqInfo extends JsonReqInfo{

    private String sessionId;

    public GetMessageReqInfo(String sessionId ){
        this.sessionId = sessionId;
    }

    /**
     * Returns the msg object itself; the context is not read, and a JSONException becomes a
     * RuntimeException.
     */
    public static String getJson(Context context, GetMessageReqInfo reqInfo){
        try {
            JSONObject postBody = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("sessionId", reqInfo.sessionId);
            msg.put("orgi","lorvirel");
            return  msg.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
