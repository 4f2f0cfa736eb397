/*
 * Reads the "param" object of a response into a QueryConsultantInfoRspInfo. The result code and
 * message come from the JsonRspInfo helpers, and the four employee fields come from keys of the
 * same names.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询保险顾问信息
 *
 */
public class QueryConsultantInfoRspInfo extends JsonRspInfo {
	public static final String TYPE_VALUE = "O1";

	public static final String PARAM_empMobile = "empMobile";
	public static final String PARAM_empName = "empName";
	public static final String PARAM_empNo = "empNo";
	public static final String PARAM_fileId = "fileId";

	public String empMobile;
	public String empName;
	public String empNo;
	public String fileId;

	public static QueryConsultantInfoRspInfo parseJson(String rsp_msg_info) {
		 QueryConsultantInfoRspInfo ret = new  QueryConsultantInfoRspInfo();

		try {
			JSONObject jsonObj = new JSONObject(rsp_msg_info);
			jsonObj = jsonObj.getJSONObject("param");

			ret.resultCode = JsonRspInfo.getResultCode(jsonObj);
			ret.resultMsg = JsonRspInfo.getResultMsg(jsonObj);

			// These fields are copied whatever the result code is. An absent or JSON-null key
			// leaves the field null rather than "", so callers must handle null for each of the
			// four.
			if(!jsonObj.isNull(PARAM_empMobile)) ret.empMobile = jsonObj.getString(PARAM_empMobile);
			if(!jsonObj.isNull(PARAM_empName)) ret.empName = jsonObj.getString(PARAM_empName);
			if(!jsonObj.isNull(PARAM_empNo)) ret.empNo = jsonObj.getString(PARAM_empNo);
			if(!jsonObj.isNull(PARAM_fileId)) ret.fileId = jsonObj.getString(PARAM_fileId);
		} catch (JSONException e) {
			// The catch returns at once, so any field set before the failure keeps its value next
			// to the "N" code.
			ret.resultCode = "N";
			e.printStackTrace();
			return ret;
		}

		return ret;
	}
}
