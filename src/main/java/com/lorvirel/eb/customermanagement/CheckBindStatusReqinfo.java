/*
 * Builds the JSON body for the checkBindStatus call. msg holds the version from getVersion, type 2
 * and the method name, plus a param object carrying only efsUserId.
 */
package com.lorvirel.eb.customermanagement;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBindStatusReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME = "checkBindStatus";
	
	public static final String PARAM_NAME_EFSUSERID = "efsUserId";
	
	public String efsUserId;

	public CheckBindStatusReqinfo(String efsUserId) {
		super();
		this.efsUserId = efsUserId;
	}
	
	/**
	 * Example: efsUserId "u1" gives msg.param = {"efsUserId":"u1"}. A JSONException is rethrown
	 * unchecked.
	 */
	public static String getJson(Context context,CheckBindStatusReqinfo reqinfo){
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_EFSUSERID, reqinfo.efsUserId);
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			return jsonO.toString();
			
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	
}
