/*
 * Builds querySpecBranchHospital in the msg envelope. msg holds version, type 4 and method, and
 * param holds only branchCode.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySpecBranchHospitalReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "querySpecBranchHospital";
	private static final String PARAM_NAME_BRANCH_CODE = "branchCode";
	public static final int TYPE_VALUE = 4;
	
	private String branchCode;
	
	/**
	 * branchCode is stored as given with no validation.
	 */
	public QuerySpecBranchHospitalReqInfo(String branchCode){
		this.branchCode = branchCode;
	}

	public static String getJson(Context context,QuerySpecBranchHospitalReqInfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject module = new JSONObject();
			module.put("version",getVersion(context));
			module.put("type",QuerySpecBranchHospitalReqInfo.TYPE_VALUE);
			module.put("method",QuerySpecBranchHospitalReqInfo.METHOD_NAME);
			JSONObject param = new JSONObject();
			// A null branchCode removes the key, so param is serialized as an empty object.
			param.put(PARAM_NAME_BRANCH_CODE,requestInfo.branchCode);
			module.put("param",param);
			json.put("msg",module);
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
