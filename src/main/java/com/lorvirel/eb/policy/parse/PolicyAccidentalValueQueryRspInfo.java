/*
 * Parses the policyAccidentalValueQuery reply and extracts an integer level from msg.param when
 * param.error is 0, leaving level at 0 otherwise. A wrong msg.type or method, a JSONException, or
 * a level that is not an integer string all set error to 3.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyAccidentalValueQueryRspInfo extends JsonRspInfo {

	private static final String METHOD_VALUE = "policyAccidentalValueQuery";

	private static final int TYPE_VALUE = 3;

	private static final String LEVEL = "level";

	/**
	 * Stays 0 on every failure path, so callers must read error to tell a real level 0 from a
	 * failed parse.
	 */
	public int level = 0;

	public static PolicyAccidentalValueQueryRspInfo parseJson(String response) {
		PolicyAccidentalValueQueryRspInfo rspInfo = new PolicyAccidentalValueQueryRspInfo();
		JSONObject jsonObject = null;
		try {
			LorviRelLog.logInfo("rep_info=" + response);
			JSONObject getJsonObject = new JSONObject(response);
			jsonObject = getJsonObject.getJSONObject("msg");
			rspInfo.type = jsonObject.getInt("type");
			rspInfo.method = jsonObject.getString("method");
			// param is read only when both checkType and checkMethod return true for 3 and this
			// method name.
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param = jsonObject.getJSONObject("param");
				rspInfo.error = param.getInt("error");
				if (rspInfo.error == 0) {
					// level arrives as a string. A non-numeric value makes Integer.valueOf throw
					// NumberFormatException, which sets error 3.
					rspInfo.level = Integer.valueOf(param.getString(LEVEL));
				} else {
					if (param.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param.getString("errorMsg");
					}
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (JSONException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}

}
