/*
 * Parses the getPolicyNum reply, reading "param" from the top level with no type or method check,
 * and keeps three policy counts as strings.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getPolicyNum JsonRSPInfo解析类
 *
 */
public class GetPolicyNumRspInfo extends JsonRspInfo {

	/**
	 * 返回类型码
	 */
	public static final String TYPE_VALUE = "O1";
	/**
	 * 调用方式码
	 */
	public static final String METHOD_VALUE = "getPolicyNum";

	public static final String PARAM_NAME_isValid_YSum = "isValid_YSum";
	public static final String PARAM_NAME_isValid_NSum = "isValid_NSum";
	public static final String PARAM_NAME_all = "all";

	public String isValid_YSum;
	public String isValid_NSum;
	public String all;

	public static GetPolicyNumRspInfo parseJson(String jsoncontent) {
		GetPolicyNumRspInfo getPolicyNumRspInfo = new GetPolicyNumRspInfo();
		try {
			JSONObject jTop = new JSONObject(jsoncontent);
			JSONObject jsonObject = jTop.getJSONObject("param");
			getPolicyNumRspInfo.resultCode = getResultCode(jsonObject);
			getPolicyNumRspInfo.resultMsg = getResultMsg(jsonObject);
			// The counts are read only when resultCode is "Y". Each missing or JSON null count
			// becomes an empty string, so a "Y" reply leaves them empty rather than null.
			if (getPolicyNumRspInfo.resultCode.equals("Y")) {
				getPolicyNumRspInfo.isValid_NSum = (jsonObject
						.isNull(PARAM_NAME_isValid_NSum) ? "" : jsonObject
								.getString(PARAM_NAME_isValid_NSum)).toString();
				getPolicyNumRspInfo.isValid_YSum = (jsonObject
						.isNull(PARAM_NAME_isValid_YSum) ? "" : jsonObject
								.getString(PARAM_NAME_isValid_YSum)).toString();
				getPolicyNumRspInfo.all = (jsonObject.isNull(PARAM_NAME_all) ? ""
						: jsonObject.getString(PARAM_NAME_all)).toString();
			}
		} catch (JSONException e) {
			// A JSON error, such as a missing "param", forces resultCode to "N" so callers take
			// the failure path; the count fields stay null.
			getPolicyNumRspInfo.resultCode = "N";
			e.printStackTrace();
		}
		return getPolicyNumRspInfo;
	}

}
