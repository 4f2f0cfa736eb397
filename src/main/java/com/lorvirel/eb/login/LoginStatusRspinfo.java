/*
 * Parses a login-status string such as {"status":"LOGGED_IN"} into a LoginStatusRspinfo carrying
 * the status text. Unlike LoginRspinfo.parseJson, any failure, such as a missing status or
 * malformed content, returns null rather than a partly filled object.
 */
package com.lorvirel.eb.login;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;

import org.json.JSONObject;

public class LoginStatusRspinfo extends JsonRspInfo {
//{"status":"NOT_LOGGED_IN"}
//{"status":"LOGGED_IN"}
	public static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";
	public static final String LOGGED_IN = "LOGGED_IN";
	public static final String PARAM_status = "status";
	public String status;
	public LoginStatusRspinfo(){
		this.status = null;
	}
	
	public static LoginStatusRspinfo parseJson(String content){
		Log.i("sino", "parseJson="+content);
		LoginStatusRspinfo rspInfo = null;
		try {
			rspInfo = new LoginStatusRspinfo();
			JSONObject jsonObject = new JSONObject(content);
			rspInfo.status = jsonObject.getString(PARAM_status);
		} catch (Exception e) {
			// Discards the object created before parsing, so callers see null on every failure.
			rspInfo = null;
			Log.e(LoginRspinfo.class.getSimpleName(), e.getMessage(), e);
		}
		return rspInfo;
	}
}
