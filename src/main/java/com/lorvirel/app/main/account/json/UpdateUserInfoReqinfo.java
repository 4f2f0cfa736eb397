/*
 * Builds the JSON request for a single-field profile update. changType names the field and also
 * becomes the param key that holds value. A fixed operationChannel of "3" is added, and everything
 * is handed to the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoReqinfo extends JsonReqInfo{
    //更新用户信息(新)
    public static final String METHOD_NAME = "updateUserInfo";

    private String changType;
    private String value;

    public UpdateUserInfoReqinfo(String changType,String value) {
        this.changType = changType;
        this.value = value;
    }

    public static String getJson(Context context, UpdateUserInfoReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject jsonObject_params = new JSONObject();
            //changeType 的值同时作为新值的字段名
            jsonObject_params.put("changeType",reqinfo.changType);
            // Example: changType "nickName" with value "x" gives
            // {"changeType":"nickName","nickName":"x","operationChannel":"3"}. A null changType
            // throws JSONException here, which is rethrown as RuntimeException. A changType of
            // "operationChannel" is overwritten by the next line.
            jsonObject_params.put(reqinfo.changType,reqinfo.value);
            jsonObject_params.put("operationChannel","3");
            putJson(context,jsonObject,METHOD_NAME,jsonObject_params);

            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
