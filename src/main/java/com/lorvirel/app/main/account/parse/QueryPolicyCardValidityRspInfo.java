/*
 * Reads the "param" object of a response into a QueryPolicyCardValidityRspInfo. It copies the
 * result code and message and, only for code "Y", the showType and gotoUrl strings.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPolicyCardValidityRspInfo extends JsonRspInfo {

	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "queryPolicyCardValidity";
	public static final String PARAM_NAME_showType = "showType";
	public static final String PARAM_NAME_gotoUrl = "gotoUrl";

	public String showType;
	public String gotoUrl;

	public static QueryPolicyCardValidityRspInfo parseJson(String json) {
		QueryPolicyCardValidityRspInfo ret = new QueryPolicyCardValidityRspInfo();
		try {
			JSONObject jsonObj = new JSONObject(json);
			jsonObj = jsonObj.getJSONObject("param");

			ret.resultCode = JsonRspInfo.getResultCode(jsonObj);
			ret.resultMsg = JsonRspInfo.getResultMsg(jsonObj);
			// With "Y", an absent or JSON-null key becomes ""; for any other code both fields stay
			// null.
			if (ret.resultCode.equals("Y")) {
				ret.showType = !jsonObj.isNull(PARAM_NAME_showType) ? jsonObj.getString(PARAM_NAME_showType).toString() : "";
				ret.gotoUrl = !jsonObj.isNull(PARAM_NAME_gotoUrl) ? jsonObj.getString(PARAM_NAME_gotoUrl).toString() : "";
			}
		} catch (JSONException e) {
			// Any JSON failure turns the code into "N" and returns at once.
			ret.resultCode = "N";
			e.printStackTrace();
			return ret;
		}

		return ret;
	}
}
