/*
 * Parses the checkAddedPolcyByUserId reply into a result whose flag string is set only when
 * param.error is 0. The reply must be wrapped as msg.type, msg.method and msg.param. A type other
 * than 3, a different method, or any JSONException sets error to 3. A nonzero server error copies
 * errorMsg instead.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAddedPolcyByUserIdRspInfo extends JsonRspInfo {

	private static final String METHOD_VALUE = "checkAddedPolcyByUserId";

	private static final int TYPE_VALUE = 3;

	private static final String FLAG = "flag";

	public String flag;

	public static CheckAddedPolcyByUserIdRspInfo parseJson(String response) {
		CheckAddedPolcyByUserIdRspInfo rspInfo = new CheckAddedPolcyByUserIdRspInfo();
		JSONObject jsonObject = null;
		try {
			LorviRelLog.logInfo("rep_info=" + response);
			JSONObject getJsonObject = new JSONObject(response);
			jsonObject = getJsonObject.getJSONObject("msg");
			rspInfo.type = jsonObject.getInt("type");
			rspInfo.method = jsonObject.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param = jsonObject.getJSONObject("param");
				rspInfo.error = param.getInt("error");
				if (rspInfo.error == 0) {
					rspInfo.flag = param.getString(FLAG);
				} else {
					// isNull is true for a missing key as well as a JSON null, so errorMsg stays
					// null in both cases.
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
		}
		return rspInfo;
	}

}
