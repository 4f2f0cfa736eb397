/*
 * Builds the change-mobile-number request as a JSON string, assembling the msg envelope by hand
 * with the version from getVersion, type 2, the method name and param. The new number, user id and
 * one-time code are copied in unchanged under the PARAM_NAME_ keys.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMobileNoReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "updateMobileNo";

    public static final String PARAM_NAME_MOBILENO = "mobileNo";
    public static final String PARAM_NAME_USERID = "userId";
    public static final String PARAM_NAME_OTPCODE = "otpCode";

    /**
     * The field is spelled mobleNo while the key sent is mobileNo. Only PARAM_NAME_MOBILENO
     * decides what the server receives.
     */
    public String mobleNo;
    public String userId;
    public String otpCode;


    public UpdateMobileNoReqinfo(String mobleNo, String userId, String otpCode) {
        this.mobleNo = mobleNo;
        this.userId = userId;
        this.otpCode = otpCode;
    }


    public static String getJson(Context context, UpdateMobileNoReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_msg = new JSONObject();

            jsonObject_msg.put("version",getVersion(context));
            jsonObject_msg.put("type",2);
            jsonObject_msg.put("method", METHOD_NAME);
            JSONObject jsonObject_params = new JSONObject();
            jsonObject_params.put(PARAM_NAME_MOBILENO,reqinfo.mobleNo);
            jsonObject_params.put(PARAM_NAME_USERID,reqinfo.userId);
            // Null fields are left out of param, following org.json's put.
            jsonObject_params.put(PARAM_NAME_OTPCODE,reqinfo.otpCode);
            jsonObject_msg.put("param", jsonObject_params);
            jsonObject.put("msg", jsonObject_msg);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
