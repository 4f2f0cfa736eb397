/*
 * Turns a response string into a QueryBranchLevelRspInfo by reading the "param" object. The result
 * code and message are copied through the JsonRspInfo helpers, and BRANCHCODE and ISMANAGER are
 * filled only when the code is "Y".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询分公司级别及是否为管理人员
 *
 */
public class QueryBranchLevelRspInfo extends JsonRspInfo {
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "queryBranchLevel";

	public static final String PARAM_NAME_BRANCHCODE = "BRANCHCODE";
	public static final String PARAM_NAME_ISMANAGER = "ISMANAGER";

	public String BRANCHCODE;
	public String ISMANAGER;

	public static QueryBranchLevelRspInfo parseJson(String rsp_msg_info) {
		QueryBranchLevelRspInfo ret = new QueryBranchLevelRspInfo();

		try {
			JSONObject jsonObj = new JSONObject(rsp_msg_info);
			jsonObj = jsonObj.getJSONObject("param");

			ret.resultCode = JsonRspInfo.getResultCode(jsonObj);
			ret.resultMsg = JsonRspInfo.getResultMsg(jsonObj);

			// For any code other than "Y" both fields stay null; with "Y", a key that is absent or
			// JSON null becomes "" instead.
			if (ret.resultCode.equals("Y")) {
				ret.BRANCHCODE = !jsonObj.isNull(PARAM_NAME_BRANCHCODE) ? jsonObj.getString(PARAM_NAME_BRANCHCODE).toString() : "";
				ret.ISMANAGER = !jsonObj.isNull(PARAM_NAME_ISMANAGER) ? jsonObj.getString(PARAM_NAME_ISMANAGER).toString() : "";
			}

		} catch (JSONException e) {
			// Any JSON failure replaces whatever code was read with "N".
			ret.resultCode = "N";
			e.printStackTrace();
			return ret;
		}

		return ret;
	}
}
