/*
 * Builds the lookup request as
 * {"msg":{"version":…,"type":2,"method":"getStaffInfoByEmpNo","param":{"efsUserId":…,"empNo":…}}}.
 * The type 2 and the method name are the same values GetStaffInfoByEmpNoRspinfo checks on the
 * reply.
 */
package com.lorvirel.eb.customermanagement;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询保险服务专员工号是否存在
 */
public class GetStaffInfoByEmpNoReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getStaffInfoByEmpNo";
	public static final String PARAM_NAME_EFSUSERID = "efsUserId";
	public static final String PARAM_NAME_EMPNO = "empNo";

	public String efsUserId;
	public String empNo;

	public GetStaffInfoByEmpNoReqinfo(String efsUserId, String empNo) {
		super();
		this.efsUserId = efsUserId;
		this.empNo = empNo;
	}

	public static String getJson(Context context, GetStaffInfoByEmpNoReqinfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_EFSUSERID, reqinfo.efsUserId);
			param.put(PARAM_NAME_EMPNO, reqinfo.empNo);

			msg.put("param", param);

			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			// The JSONException is rethrown unchecked, so callers such as CustomerMgHttpPostOp
			// need no try block.
			throw new RuntimeException(ex);
		}
	}
}
