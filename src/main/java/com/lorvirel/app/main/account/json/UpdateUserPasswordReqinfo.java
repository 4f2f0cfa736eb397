/*
 * Builds the change-password request as a JSON string with a hand-assembled msg envelope of
 * version, type 2, method and param. Unlike the other account requests here, it does not send the
 * passwords as given. Each one is passed through MD5Util.getMD5Format, and the suffix _isencrypt
 * is appended.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserPasswordReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "updateUserPassword";


    public static final String PARAM_NAME_USERID = "userId";
    public static final String PARAM_NAME_ORGPASSWORD = "orgPassword";
    public static final String PARAM_NAME_NEWPASSWORD = "newPassword";


    public String userId;
    public String orgPassword;
    public String newPassword;


    public UpdateUserPasswordReqinfo(String userId, String orgPassword, String newPassword) {
        this.userId = userId;
        this.orgPassword = orgPassword;
        this.newPassword = newPassword;
    }


    public static String getJson(Context context, UpdateUserPasswordReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_msg = new JSONObject();

            jsonObject_msg.put("version",getVersion(context));
            jsonObject_msg.put("type",2);
            jsonObject_msg.put("method", METHOD_NAME);

            JSONObject jsonObject_params = new JSONObject();

            // userId is sent as given, without the transform applied to the passwords.
            jsonObject_params.put(PARAM_NAME_USERID, reqinfo.userId);
            // The suffix is appended after the call, so the value is getMD5Format's output
            // followed by "_isencrypt". The old and new passwords receive exactly the same
            // treatment.
            jsonObject_params.put(PARAM_NAME_ORGPASSWORD, MD5Util.getMD5Format(reqinfo.orgPassword) + "_isencrypt");
            jsonObject_params.put(PARAM_NAME_NEWPASSWORD, MD5Util.getMD5Format(reqinfo.newPassword) + "_isencrypt");
            jsonObject_msg.put("param", jsonObject_params);

            jsonObject.put("msg",jsonObject_msg);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
