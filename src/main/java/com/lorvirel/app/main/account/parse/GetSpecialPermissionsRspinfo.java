/*
 * Reads only the result code and message of a permission check. It takes them straight from the
 * root object rather than from a nested "param" as the sibling parsers do. A JSONException sets
 * the code to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取该用户是否有特殊的功能权限
 */
public class GetSpecialPermissionsRspinfo extends JsonRspInfo {

	public static final String TYPE_VALUE = "O1";

	public static GetSpecialPermissionsRspinfo parseJson(String json) {
		GetSpecialPermissionsRspinfo result = new GetSpecialPermissionsRspinfo();
		try {
			JSONObject jObject = new JSONObject(json);
			result.resultCode = getResultCode(jObject);
			result.resultMsg = getResultMsg(jObject);
		} catch (JSONException e) {
			result.resultCode = "N";
			e.printStackTrace();
		}
		return result;
	}
}
