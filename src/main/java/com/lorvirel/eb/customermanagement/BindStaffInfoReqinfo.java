/*
 * Builds the JSON request body for the bindStaffInfo call. A top-level msg object holds the
 * version from getVersion, type 2, the method name, and a param object with efsUserId, empNo and
 * bindType.
 */
package com.lorvirel.eb.customermanagement;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BindStaffInfoReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME = "bindStaffInfo";
	
	public static final String PARAM_NAME_EFSUSERID = "efsUserId";
	public static final String PARAM_NAME_BINDTYPE = "bindType";
	public static final String PARAM_NAME_EMPNO = "empNo";
	
	public String efsUserId;
	public String empNo;
	public String bindType;
	public BindStaffInfoReqinfo(String efsUserId, String empNo, String bindType) {
		super();
		this.efsUserId = efsUserId;
		this.empNo = empNo;
		this.bindType = bindType;
	}
	
	/**
	 * Example: efsUserId "", empNo "A1", bindType "1" gives msg.param =
	 * {"efsUserId":"","empNo":"A1","bindType":"1"} beside "type":2 and "method":"bindStaffInfo".
	 */
	public static String getJson(Context context,BindStaffInfoReqinfo reqinfo){
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_EFSUSERID, reqinfo.efsUserId);
			param.put(PARAM_NAME_EMPNO, reqinfo.empNo);
			param.put(PARAM_NAME_BINDTYPE, reqinfo.bindType);
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			return jsonO.toString();
			
		} catch (JSONException ex) {
			// A JSONException is rethrown unchecked, so callers need no catch.
			throw new RuntimeException(ex);
		}
	}
	
	
}
