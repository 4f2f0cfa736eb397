/*
 * Parses a reply into status, department, branch and user name fields plus the inherited
 * resultCode and resultMsg, all read from the reply's "param" object. A field that is missing or
 * JSON null becomes an empty string, so callers see no null in these fields after a successful
 * parse.
 */
package com.lorvirel.app.main.account.json;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCertInfoRspInfo extends JsonRspInfo {
	public static final String PARAM_status="status";
	public static final String PARAM_deptName="deptName";
	public static final String PARAM_branchName="branchName";
	public static final String PARAM_userName="userName";

	public static final String METHOD_VALUE = "getTwoBranchCode";
	public static final String TYPE_VALUE = "O1";

	public String status;
	
	public String deptName;
	public String branchName;
	public String userName;
	
	public static GetCertInfoRspInfo parseJson(String rspData) {
		GetCertInfoRspInfo rspInfo = new GetCertInfoRspInfo();
		try {
			JSONObject jsonrsp = new JSONObject(rspData);
			JSONObject paramObject = jsonrsp.getJSONObject("param");
			rspInfo.resultCode = getResultCode(paramObject);
			rspInfo.resultMsg = getResultMsg(paramObject);			
			rspInfo.status = paramObject.isNull(PARAM_status)?"":paramObject.getString(PARAM_status);
			rspInfo.deptName=paramObject.isNull(PARAM_deptName)?"":paramObject.getString(PARAM_deptName);
			rspInfo.branchName=paramObject.isNull(PARAM_branchName)?"":paramObject.getString(PARAM_branchName);
			rspInfo.userName=paramObject.isNull(PARAM_userName)?"":paramObject.getString(PARAM_userName);
		} catch (JSONException e) {
			// A malformed reply, or one without a "param" object, is marked with resultCode "N",
			// so a parse failure still yields an object rather than null.
			rspInfo.resultCode = "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
}
