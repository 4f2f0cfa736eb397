/*
 * Builds the resetPasswordWithSmsCode request body from the mobile number, new password and user
 * id held by the constructor. getJson nests them under msg.param next to the version, type 2 and
 * method header. The password is sent only as its MD5Util digest with an "_isencrypt" suffix.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordWithSmsCodeReqinfo extends JsonReqInfo {

	private String mobileNo;
	private String password;
	private String userId;
	
	public static final String METHOD_NAME = "resetPasswordWithSmsCode";
	public static final String PARAM_NAME_PASSWORD = "password";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_USERID = "userId";

	
	public ResetPasswordWithSmsCodeReqinfo(String mobileNo, String password, String userId){
		this.password = password;
		this.mobileNo = mobileNo;
		this.userId = userId;
	}
	public static String getJson(Context context, ResetPasswordWithSmsCodeReqinfo reqinfo) {

		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObjMsg = new JSONObject();

		try{

			jsonObjMsg.put("version", getVersion(context));
			jsonObjMsg.put("type", 2);
			jsonObjMsg.put("method", METHOD_NAME);

			JSONObject paramsObj = new JSONObject();
			// The raw password never enters the JSON; only the digest followed by the suffix does.
			paramsObj.put(PARAM_NAME_PASSWORD, MD5Util.getMD5Format(reqinfo.password)+"_isencrypt");
			paramsObj.put(PARAM_NAME_MOBILENO, reqinfo.mobileNo);
			// With org.json, putting a null value removes the key, so a null userId produces a
			// param without a userId entry.
			paramsObj.put(PARAM_NAME_USERID, reqinfo.userId);
			jsonObjMsg.put("param", paramsObj);

			jsonObj.put("msg", jsonObjMsg);

			return jsonObj.toString();

		}catch(JSONException e){
			// JSONException is rethrown unchecked, so callers get either a string or a
			// RuntimeException, never null.
			throw new RuntimeException(e);
		}

	}
}
