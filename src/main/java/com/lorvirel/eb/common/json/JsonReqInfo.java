/*
 * Offers static helpers for request messages: the app's version code, and pulling a result code
 * from a response while logging it with the request's method name.
 */
package com.lorvirel.eb.common.json;

import android.content.Context;

import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文的基类: {"msg":{"version":..,"type":..,"method":..,"param":{..}}}
 */
public class JsonReqInfo {

	/**
	 * 清单里的 versionCode, 取不到时为 0
	 */
	public static int getVersion(Context ctx) {
		// Delegates to the shared app-level implementation.
		return com.lorvirel.app.common.event.JsonReqInfo.getVersion(ctx);
	}

	/**
	 * 记录一次请求的结果: 请求的 method 和应答 param 里的 error(没有时取 resultCode)。
	 * 返回结果码, 应答为空或无法解析时返回 null
	 */
	public static String getResultCode(String reqMsg, String content) {
		String method = null;
		String resultCode = null;
		try {
			JSONObject req = new JSONObject(reqMsg);
			JSONObject msg = req.optJSONObject(JsonRspInfo.MSG);
			// The method is taken from the msg object when present, otherwise from the top level;
			// it stays null if the request is not JSON.
			method = (msg != null ? msg : req).optString(JsonRspInfo.METHOD, null);
		} catch (JSONException e) {
			// 非 JSON 请求(如 XML), 不记录 method
		}
		if (content != null) {
			try {
				JSONObject rsp = new JSONObject(content);
				JSONObject msg = rsp.optJSONObject(JsonRspInfo.MSG);
				JSONObject param = (msg != null ? msg : rsp).optJSONObject(JsonRspInfo.PARAM);
				if (param != null) {
					// error takes precedence over resultCode, e.g.
					// {"msg":{"param":{"resultCode":"0"}}} yields "0", while an error key yields
					// its value even when resultCode is present.
					resultCode = param.has(JsonRspInfo.PARAM_ERROR) ? param.optString(JsonRspInfo.PARAM_ERROR)
							: param.optString("resultCode", null);
				}
			} catch (JSONException e) {
				// 应答不是 JSON
			}
		}
		LorviRelLog.logInfoByClass("JsonReqInfo", "method=" + method + " resultCode=" + resultCode);
		return resultCode;
	}
}
