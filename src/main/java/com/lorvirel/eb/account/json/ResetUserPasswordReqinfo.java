/*
 * Builds the resetUserPasswordV5 request from a mobile number, a new password and an OTP code.
 * getJson wraps the three values in the common msg envelope with the version and type 2, and
 * returns the text.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetUserPasswordReqinfo extends JsonReqInfo {

	public String mobileNo;
	
	public String password;
	
	public String otpCode;
	
	public static final String METHOD_NAME = "resetUserPasswordV5";
	
	public static final String PARAM_NAME_USERID = "userId";
	public static final String PARAM_NAME_PASSWORD = "password";
	public static final String PARAM_NAME_otpCode = "otpCode";
		
	public ResetUserPasswordReqinfo(String mobileNo,String password,String otpCode){	 
		this.mobileNo = mobileNo;
		this.password = password;
		this.otpCode = otpCode;
	}
	
	public static String getJson(Context context,ResetUserPasswordReqinfo reqInfo){
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			// The mobileNo field is written under the "userId" key, so the JSON contains no
			// "mobileNo" key. AccountHttpPostOp fills this field from its own userId argument.
			param.put(PARAM_NAME_USERID, reqInfo.mobileNo);
			param.put(PARAM_NAME_PASSWORD, reqInfo.password);
			param.put(PARAM_NAME_otpCode, reqInfo.otpCode);
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException e) {
			// Wraps JSONException in a RuntimeException so that getJson declares no checked
			// exception.
			throw new RuntimeException(e);
		}
	}
}
