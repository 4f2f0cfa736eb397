/*
 * Builds the sendSmsCode request from a mobile number; unlike the other requests here it sends
 * type 2, and getJson also adds a fixed "bizType" of "03" to msg.param next to "mobileNo".
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyOnloadGetOtpReqInfo extends JsonReqInfo {
	private static final String METHOD_NAME="sendSmsCode";
	
	private static final String PARAM_NAME_MOBILE_NO = "mobileNo";
	private static final String PARAM_NAME_BIZ_TYPE = "bizType";

    public static final int TYPE_VALUE = 2;

	private String mobileNo;

	public PolicyOnloadGetOtpReqInfo(String mobileNo){
		this.mobileNo = mobileNo;
	}

    /**
     * Only the mobile number comes from the instance; version comes from the inherited getVersion,
     * and a null number leaves just "bizType" in "param".
     */
    public static String getJson(Context context, PolicyOnloadGetOtpReqInfo reqInfo){
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_MOBILE_NO, reqInfo.mobileNo);
            paramJo.put(PARAM_NAME_BIZ_TYPE, "03");
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
