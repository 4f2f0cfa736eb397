/*
 * Serializes a branch code into the request body for querySpecBranchHospital, type 4. The body
 * sits under msg with version, type, method and a param object holding branchCode.
 */
package com.lorvirel.eb.tools.near.web;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySpecBranchHospitalReqInfo extends JsonReqInfo 
{
	public static final int    TYPE_VALUE  = 4;
	private static final String METHOD_NAME = "querySpecBranchHospital";
	
	private static final String PARAM_NAME_BRANCH_CODE = "branchCode";

	private String branchCode;
	
	public QuerySpecBranchHospitalReqInfo(String branchCode) 
	{
		this.branchCode = branchCode;
	}
	
	public static String getJson(Context context, QuerySpecBranchHospitalReqInfo reqInfo) 
	{
		try 
		{
			JSONObject	jsonO = new JSONObject();
			JSONObject	msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			
//			params
			JSONObject	param = new JSONObject();
			// With Android's JSONObject, putting a null value removes the key, so a null
			// branchCode leaves param as {}.
			param.put(PARAM_NAME_BRANCH_CODE, reqInfo.branchCode);
			
			msg.put("param", param);
			
			jsonO.put("msg", msg);
			return jsonO.toString();
		} 
		catch (JSONException ex) 
		{
			throw new RuntimeException(ex);
		}
	}
}
