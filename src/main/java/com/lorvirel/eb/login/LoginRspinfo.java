/*
 * Turns a login response string into a LoginRspinfo holding an integer code, an optional message
 * and userId, and the cookies object kept as its JSON text. Parsing never throws: any failure is
 * logged and the partly filled object is still returned, so callers must check fields rather than
 * expect an exception.
 */
package com.lorvirel.eb.login;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;

import org.json.JSONObject;

public class LoginRspinfo extends JsonRspInfo {
	public static final String PARAM_code			= "code";
	public static final String PARAM_MESSAGE        = "message";
	public static final String PARAM_USERID         = "userId";
	public static final String PARAM_cookies        = "cookies";
	public static final String PARAM_SF_PROXY_USER_ID     = "SF_PROXY_USER_ID";
	
	public int code;
	
	public String message;
	public String userId;
	public String cookies;
	
	public LoginRspinfo(){
		message = null;
		userId = null;
		cookies = null;
	}
	
	/**
	 * Fields read before a failure stay set. If "cookies" is missing, code, message and userId are
	 * filled but cookies stays null. If "code" is missing, code stays 0 and nothing else is read.
	 */
	public static LoginRspinfo parseJson(String content){
		Log.i("sino", "parseJson");
		LoginRspinfo rspInfo = new LoginRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(content);
			rspInfo.code = jsonObject.getInt(PARAM_code);
			if(!jsonObject.isNull(PARAM_MESSAGE)){
				rspInfo.message = jsonObject.getString(PARAM_MESSAGE);
			}
			if(!jsonObject.isNull(PARAM_USERID)){
				rspInfo.userId = jsonObject.getString(PARAM_USERID);
			}
			JSONObject cookiesObj = jsonObject.getJSONObject(PARAM_cookies);
			rspInfo.cookies = cookiesObj.toString();
			Log.i("sino", "rspInfo.coolies received");
		} catch (Exception e) {
			Log.e(LoginRspinfo.class.getSimpleName(), e.getMessage(), e);
		}
		return rspInfo;
	}
}
