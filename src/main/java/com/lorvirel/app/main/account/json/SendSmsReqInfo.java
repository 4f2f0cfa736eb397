/*
 * Builds the JSON string that requests an SMS verification code. The phone number goes under
 * phoneNo in param, which is passed with the method name to the inherited putJson before the outer
 * object is serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码(新)
 *
 */
public class SendSmsReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "sendSmsCodeV7";
    public String phoneNo;

    public SendSmsReqInfo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public static String getJson(Context context, SendSmsReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();

            // A null phoneNo yields an empty param object, since org.json drops null values.
            jsonObject_param.put("phoneNo", reqinfo.phoneNo);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
