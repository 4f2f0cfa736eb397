/*
 * Reads the status field of a login-status reply into an object whose status can be compared with
 * LOGGED_IN and NOT_LOGGED_IN.
 */
package com.lorvirel.app.main.login.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class LoginStatusRspinfo extends JsonRspInfo {
	public String status 				= null;
	
	public static final String LOGGED_IN = "LOGGED_IN";
	public static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";
	
	public static final String PARAM_status = "status";

	/**
	 * Unlike LoginRspinfo.parseJson, any exception, such as invalid text or a missing status,
	 * makes this return null, so callers must check for null before reading status.
	 */
	public static LoginStatusRspinfo parseJson(String json) {
		
	      Log.i("sino","parseJson=" + json);
		
		LoginStatusRspinfo rspInfo = new LoginStatusRspinfo();
		
		try {
			JSONObject jsonObj = new JSONObject(json);
			rspInfo.status     = jsonObj.getString(PARAM_status);
			return rspInfo;
			
		} catch (Exception e) {
			Log.e("LoginRspinfo",e.getMessage(), e);
		}
		
		return null;
	}

}
