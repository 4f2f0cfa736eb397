/*
 * Parses an evaluation reply into resultStr: a JSON null leaves it null, the text "null" becomes
 * empty, and a parse failure is printed and returns the object with resultStr unset.
 */
package com.lorvirel.app.third.onlineservice.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class ServiceevaluationRspInfo extends JsonRspInfo {
	public String resultStr;

	public static ServiceevaluationRspInfo parseJson(String json) {
		ServiceevaluationRspInfo info = new ServiceevaluationRspInfo();
		JSONObject paramJson;
		try {
			paramJson = new JSONObject(json);
			if (!paramJson.isNull("resultStr")) {
				info.resultStr = (paramJson.getString("resultStr").equals("null")) ? "" : paramJson
						.getString("resultStr");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
}
