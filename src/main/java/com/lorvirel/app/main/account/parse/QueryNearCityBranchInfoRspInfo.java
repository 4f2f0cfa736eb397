/*
 * Parses a queryNearCityBranchInfo response into a QueryNearCityBranchInfoRspInfo with a Vector of
 * BranchInfo. The raw string is logged, and the type and method in the "msg" object are checked
 * against the class constants. Then "param" supplies an error code and either an error message or
 * the branch list. Mismatches and JSON failures both come back as error 3.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.BranchInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryNearCityBranchInfoRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 4;
	private static final String METHOD_VALUE = "queryNearCityBranchInfo";
	private static final String PARAM_NAME_BRANCH_CODE = "branchCode";
	private static final String PARAM_NAME_BRANCH_NAME = "branchName";
	private static final String PARAM_NAME_ADDRESS = "address";
	private static final String PARAM_NAME_PHONE = "phone";
	private static final String PARAM_NAME_POST_CODE = "postCode";
	private static final String LIST = "list";

	/**
	 * Null unless param's error is 0; after that, a JSON failure leaves the list empty or holding
	 * the branches parsed so far.
	 */
	public Vector<BranchInfo> branchInfoList = null;

	public static QueryNearCityBranchInfoRspInfo parseJson(String rsp_info) {
		QueryNearCityBranchInfoRspInfo ret = new QueryNearCityBranchInfoRspInfo();

		try {
			LorviRelLog.logError("rsp_info=" + rsp_info);

			JSONObject jObject = new JSONObject(rsp_info);

			jObject = jObject.getJSONObject("msg");

			ret.type = jObject.getInt("type");
			ret.method = jObject.getString("method");

			// Type and method are checked before "param" is read, so a mismatched response never
			// takes its error value from the server.
			if (JsonRspInfo.checkType(ret.type,
                    QueryNearCityBranchInfoRspInfo.TYPE_VALUE) != true
					|| JsonRspInfo.checkMethod(ret.method,
                    QueryNearCityBranchInfoRspInfo.METHOD_VALUE) != true) {
				ret.error = 3;
				return ret;
			}

			jObject = jObject.getJSONObject("param");

			ret.error = jObject.getInt("error");

			// A nonzero server error returns here with the message, or with null when errorMsg is
			// absent or JSON null.
			if (ret.error != 0) {
				ret.branchInfoList = null;
				if (jObject.isNull("errorMsg")) {
					// 为null
					ret.errorMsg = null;
				} else {
					// 不为null
					ret.errorMsg = jObject
							.getString("errorMsg");
				}

				return ret;
			}

			ret.branchInfoList = new Vector<BranchInfo>();

			JSONArray branches = jObject.getJSONArray(LIST);

			// All five keys are required for each branch through getString, so one missing key on
			// any element ends the whole parse with error 3.
			for (int i = 0; i < branches.length(); i++) {
				String branchCode = branches.getJSONObject(i).getString(
						PARAM_NAME_BRANCH_CODE);
				String branchName = branches.getJSONObject(i).getString(
						PARAM_NAME_BRANCH_NAME);
				String address = branches.getJSONObject(i).getString(
						PARAM_NAME_ADDRESS);
				String phone = branches.getJSONObject(i).getString(
						PARAM_NAME_PHONE);
				String postCode = branches.getJSONObject(i).getString(
						PARAM_NAME_POST_CODE);

				BranchInfo branchInfo = new BranchInfo(branchCode, branchName,
						address, phone, postCode);

				ret.branchInfoList.add(branchInfo);
			}
		} catch (JSONException e) {
			ret.error = 3;
			e.printStackTrace();

			return ret;
		}

		return ret;
	}
}
