/*
 * Builds the password-reset request as a JSON string. It assembles the msg envelope directly with
 * version, type 2, method and param instead of calling putJson. The password and otpCode are sent
 * exactly as given, with no transform, unlike UpdateUserPasswordReqinfo.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetUserPasswordReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "resetUserPasswordV5";


    public static final String PARAM_NAME_USERID = "userId";
    public static final String PARAM_NAME_PASSWORD = "password";
    public static final String PARAM_NAME_otpCode = "otpCode";

    public String mobileNo;
    public String password;
    public String otpCode;


    public ResetUserPasswordReqinfo(String mobileNo, String password, String otpCode) {
        this.mobileNo = mobileNo;
        this.password = password;
        this.otpCode = otpCode;
    }


    public static String getJson(Context context, ResetUserPasswordReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_msg = new JSONObject();

            jsonObject_msg.put("version",getVersion(context));
            // Literal type 2, the same value the other hand-built account requests here send.
            jsonObject_msg.put("type",2);
            jsonObject_msg.put("method", METHOD_NAME);
            JSONObject jsonObject_params = new JSONObject();
            // The userId key carries the mobileNo field, so the server receives the phone number
            // given to the constructor as the user id.
            jsonObject_params.put(PARAM_NAME_USERID, reqinfo.mobileNo);
            jsonObject_params.put(PARAM_NAME_PASSWORD, reqinfo.password);
            jsonObject_params.put(PARAM_NAME_otpCode, reqinfo.otpCode);
            jsonObject_msg.put("param", jsonObject_params);

            jsonObject.put("msg",jsonObject_msg);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
