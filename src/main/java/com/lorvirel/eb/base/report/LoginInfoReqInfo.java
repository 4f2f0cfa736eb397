/*
 * Holds the five login values and turns them into the body
 * {"msg":{"version","type":1,"method":"loginInfoReport","param":{...}}}, with each value under its
 * PARAM_NAME_ key. LoginInfoReportServer builds one instance per report and calls getJson on its
 * worker thread.
 */
package com.lorvirel.eb.base.report;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoReqInfo extends JsonReqInfo {
	public static final int TYPE_VALUE = 1;
	public static final String METHOD_NAME = "loginInfoReport";
	public static final String PARAM_NAME_USER_ID = "userId";
	public static final String PARAM_NAME_DEVICE_TOKEN = "deviceToken";
	public static final String PARAM_NAME_LOGIN_TIME = "loginTime";
	public static final String PARAM_NAME_LOGIN_CITY = "loginCity";
	public static final String PARAM_NAME_LOGIN_ADDR = "loginAddr";


	public String userId;
	public String deviceToken;
	public String loginTime;
	public String loginCity;
	public String loginAddr;
	

	/**
	 * Stores the strings as given, with no checks on any of them.
	 */
	public LoginInfoReqInfo(String userId, String deviceToken, 
			String loginTime, String loginCity, String loginAddr) {
		this.userId = userId;
		this.deviceToken = deviceToken;
		this.loginTime = loginTime;
		this.loginCity = loginCity;
		this.loginAddr = loginAddr;
	}

	public static String getJson(Context context, LoginInfoReqInfo reqinfo) {
		try {
			JSONObject json_obj = new JSONObject();
			JSONObject msg_obj = new JSONObject();
			msg_obj.put("version", getVersion(context));
			msg_obj.put("type", TYPE_VALUE);
			msg_obj.put("method", METHOD_NAME);

			JSONObject param_obj = new JSONObject();
			// A null field is handed to JSONObject.put, which removes the key rather than writing
			// null, so that key is absent from param.
			param_obj.put(PARAM_NAME_USER_ID, reqinfo.userId);
			param_obj.put(PARAM_NAME_DEVICE_TOKEN,
					reqinfo.deviceToken);
			param_obj.put(PARAM_NAME_LOGIN_TIME, reqinfo.loginTime);
			param_obj.put(PARAM_NAME_LOGIN_CITY, reqinfo.loginCity);
			param_obj.put(PARAM_NAME_LOGIN_ADDR,
					reqinfo.loginAddr);
			
			msg_obj.put("param", param_obj);
			json_obj.put("msg", msg_obj);

			return json_obj.toString();
		} catch (JSONException e) {
			// JSONException is wrapped unchecked; the catch in the worker thread of
			// LoginInfoReportServer prints it.
			throw new RuntimeException(e);
		}
	}
}
