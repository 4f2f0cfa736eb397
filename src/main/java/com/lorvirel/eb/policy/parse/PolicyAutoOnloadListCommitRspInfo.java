/*
 * Parses the policyAutoOnloadListCommit reply. When msg.type is 3, msg.method matches and
 * param.error is 0, the flag string is kept as sent. A nonzero error copies errorMsg, or null when
 * it is absent. Any JSONException, including a missing flag on success, and any type or method
 * mismatch set error to 3.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyAutoOnloadListCommitRspInfo extends JsonRspInfo {

	private static final String METHOD_VALUE = "policyAutoOnloadListCommit";

	private static final int TYPE_VALUE = 3;

	private static final String FLAG = "flag";

	public String flag;

	public static PolicyAutoOnloadListCommitRspInfo parseJson(String response) {
		PolicyAutoOnloadListCommitRspInfo rspInfo = new PolicyAutoOnloadListCommitRspInfo();
		JSONObject jsonObject = null;
		try {
			LorviRelLog.logInfo("rep_info=" + response);
			JSONObject getJsonObject = new JSONObject(response);
			jsonObject = getJsonObject.getJSONObject("msg");
			rspInfo.type = jsonObject.getInt("type");
			rspInfo.method = jsonObject.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param = jsonObject.getJSONObject("param");
				// error is assigned before flag is read, so a missing flag first records 0 and the
				// catch then replaces it with 3.
				rspInfo.error = param.getInt("error");
				if (rspInfo.error == 0) {
					rspInfo.flag = param.getString(FLAG);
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
		}
		return rspInfo;
	}

}
