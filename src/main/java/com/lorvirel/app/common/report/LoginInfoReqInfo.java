/*
 * Holds one login report's nine string fields and turns them into the loginInfoReport request.
 * getJson wraps version, type 1 and the method name in a msg object, then copies each field into
 * param under its PARAM_NAME_ key. Values are sent exactly as given, so loginTime is not formatted
 * here.
 */
package com.lorvirel.app.common.report;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户手机登录信息上报
 * 
 */
public class LoginInfoReqInfo extends JsonReqInfo {
	public String userId;
	public String deviceToken;
	public String loginTime;
	public String loginCity;
	public String loginAddr;
	public String deviceVersion;
	public String deviceType;
	public String appVersion;
    public String appType;

	/**
	 * All nine arguments are Strings taken by position, so swapping two still compiles. The order
	 * is userId, deviceToken, loginTime, loginCity, loginAddr, deviceVersion, deviceType,
	 * appVersion, appType.
	 */
	public LoginInfoReqInfo(String userId, String deviceToken,
			String loginTime, String loginCity, String loginAddr,
			String deviceVersion, String deviceType, String appVersion,String appType) {
		this.userId = userId;
		this.deviceToken = deviceToken;
		this.loginTime = loginTime;
		this.loginCity = loginCity;
		this.loginAddr = loginAddr;
		this.deviceVersion = deviceVersion;
		this.deviceType = deviceType;
		this.appVersion = appVersion;
		this.appType = appType;
	}

	/**
	 * Type 1 is also used by aeReport, so the method name is what distinguishes this request.
	 */
	public static final int TYPE_VALUE = 1;

	public static final String METHOD_NAME = "loginInfoReport";

	public static final String PARAM_NAME_USER_ID = "userId";

	public static final String PARAM_NAME_DEVICE_TOKEN = "deviceToken";

	public static final String PARAM_NAME_LOGIN_TIME = "loginTime";

	public static final String PARAM_NAME_LOGIN_CITY = "loginCity";

	public static final String PARAM_NAME_LOGIN_ADDR = "loginAddr";

	public static final String PARAM_NAME_LOGIN_deviceVersion = "deviceVersion";
	
	public static final String PARAM_NAME_LOGIN_deviceType = "deviceType";

	public static final String PARAM_NAME_LOGIN_appVersion = "appVersion";
	
	public static final String PARAM_NAME_LOGIN_appType = "appType";

	public static String getJson(Context context, LoginInfoReqInfo reqinfo) {
		String jsonString = "";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();

			// A null field drops its key from param, because put with a null value removes the
			// mapping. For example, a null loginCity sends no loginCity key.
			param.put(PARAM_NAME_USER_ID, reqinfo.userId);
			param.put(PARAM_NAME_DEVICE_TOKEN, reqinfo.deviceToken);
			param.put(PARAM_NAME_LOGIN_TIME,
					reqinfo.loginTime);
			param.put(PARAM_NAME_LOGIN_CITY,
					reqinfo.loginCity);
			param.put(PARAM_NAME_LOGIN_ADDR,
					reqinfo.loginAddr);
			param.put(PARAM_NAME_LOGIN_deviceVersion,
					reqinfo.deviceVersion);
			param.put(PARAM_NAME_LOGIN_deviceType,
					reqinfo.deviceType);
			param.put(PARAM_NAME_LOGIN_appVersion, reqinfo.appVersion);
			param.put(PARAM_NAME_LOGIN_appType, reqinfo.appType);

			msg.put("param", param);
			jsonObject.put("msg", msg);

			jsonString = jsonObject.toString();
		} catch (JSONException e) {
			// The JSONException is rethrown unchecked, so the empty default is never returned.
			throw new RuntimeException(e);
		}
		return jsonString;
	}
}
