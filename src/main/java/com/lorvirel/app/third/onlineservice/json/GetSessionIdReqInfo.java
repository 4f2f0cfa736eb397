/*
 * Builds the body that requests a session id: a flat object with text kf and the skill id from
 * BaseConstant.ONLINE_CODE.
 */
package com.lorvirel.app.third.onlineservice.json;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSessionIdReqInfo extends JsonReqInfo {
    private final static String METHOD_NAME =  "getClientNo";
    private String clientNo;
    private String userId;
    public GetSessionIdReqInfo(String clientNo, String userId ){
        this.clientNo = clientNo;
        this.userId = userId;
    }

    /**
     * The output is the same on every call, since neither the context nor the clientNo and userId
     * fields are written into it; JSON errors are rethrown unchecked.
     */
    public static String getJson(Context context, GetSessionIdReqInfo reqInfo){
        try {
            JSONObject postBody = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("text", "kf");
            msg.put("skillid",BaseConstant.ONLINE_CODE);
            return  msg.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
