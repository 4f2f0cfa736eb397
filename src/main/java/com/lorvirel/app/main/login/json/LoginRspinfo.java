/*
 * Reads a login reply into public fields: code is required, message and userId are optional, and
 * the cookies object is kept as JSON text. Parsing stops at the first exception, which is logged
 * and not thrown, so callers always get an object.
 */
package com.lorvirel.app.main.login.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class LoginRspinfo extends JsonRspInfo {
	
	public static final String PARAM_code = "code";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_USERID = "userId";
	public static final String PARAM_SF_PROXY_USER_ID = "SF_PROXY_USER_ID";
	public static final String PARAM_cookies = "cookies";
	
	
	public int code;
	public String message = null;
	public String userId = null;
	public String cookies = null;
	
	/**
	 * Example: {"code":0,"cookies":{}} gives code 0, null message and userId, and cookies "{}". If
	 * cookies is missing, the fields read before it are kept and cookies stays null. Unparsable
	 * text leaves code at 0, which looks the same as a real 0.
	 */
	public static LoginRspinfo parseJson(String json) {
		LoginRspinfo rspInfo = new LoginRspinfo();
		
		try {
			JSONObject jsonObj = new JSONObject(json);
			rspInfo.code = jsonObj.getInt(PARAM_code);
			if(!jsonObj.isNull(PARAM_MESSAGE)){
				rspInfo.message = jsonObj.getString(PARAM_MESSAGE);
			}
			if(!jsonObj.isNull(PARAM_USERID)){
				rspInfo.userId = jsonObj.getString(PARAM_USERID);
			}
			JSONObject cookieObj = jsonObj.getJSONObject(PARAM_cookies);
			rspInfo.cookies = cookieObj.toString();
		} catch (Exception e) {
			LorviRelLog.logError("LoginRspinfo="+e.getMessage());
		}
		
		return rspInfo;
	}
	
}
