/*
 * Parses a token reply into status, errorCode, message and accessToken, all read from the object
 * getParamObj returns. When that object is null or an exception occurs, the fields keep their
 * defaults (status -1, strings null) and the error is logged.
 */
package com.lorvirel.app.third.onlineservice.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.onlineservice.java.JsonUtil;

import org.json.JSONObject;

public class GetTokenRspInfo extends JsonRspInfo {
	public int status = -1;
	public static final String PARAM_status = "status";
	public String accessToken = null;
	public static final String PARAM_access_token = "access_token";
	public String message = null;
	public static final String PARAM_message = "message";

	public static GetTokenRspInfo parseJson(String json) {
		LorviRelLog.logInfoByClass("GetTokenRspInfo", "parseJson=" + json);
		GetTokenRspInfo info = new GetTokenRspInfo();
		JSONObject paramJson;
		try {
			paramJson = getParamObj(json);
			if (paramJson != null) {
				info.message = getMessage(paramJson);
				info.errorCode = JsonUtil.getJsonInt(paramJson, PARAM_status);
				info.status = JsonUtil.getJsonInt(paramJson, PARAM_status);
				// Replaces the message taken from getMessage with the raw message key.
				info.message = JsonUtil.getJsonString(paramJson, PARAM_message);
				info.accessToken = JsonUtil.getJsonString(paramJson, PARAM_access_token);
			}
		} catch (Exception e) {
			LorviRelLog.logHttpError(e.getMessage());
		}
		return info;
	}
}
