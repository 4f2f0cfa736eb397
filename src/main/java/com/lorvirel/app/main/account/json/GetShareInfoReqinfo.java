/*
 * Builds a getShareInfo request by hand. The msg object holds the version, the method name, type 1
 * where most of these requests use 2, and a param object. The param object has the constructor's
 * userId and a fixed platform string.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoReqinfo extends JsonReqInfo {

	
	private static final String METHOD_NAME = "getShareInfo";
	
	private static final String PARAM_NAME_PLATFROM = "platform";
	private static final String PARAM_NAME_USER_ID = "userId";
	
	private static final String PLATFROM_VALUE = "01";
	
	
	private String userId;
	
	public static final int TYPE_VALUE = 1;
	
	public GetShareInfoReqinfo(String userId){
		
		this.userId = userId;
	}
	
	public static String getJson(Context context, GetShareInfoReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jMsg = new JSONObject();
			jMsg.put("version", getVersion(context));
			// TYPE_VALUE is public, so other code can read the type this request uses.
			jMsg.put("type", TYPE_VALUE);
			jMsg.put("method", METHOD_NAME);
			JSONObject jParam = new JSONObject();
			
			jParam.put(PARAM_NAME_USER_ID, reqInfo.userId);
			// putOpt skips only a null key or value. PLATFROM_VALUE is a non-null constant, so
			// platform is written on every call, just as put would do.
			jParam.putOpt(PARAM_NAME_PLATFROM, PLATFROM_VALUE);
			
			jMsg.put("param", jParam);
			jo.put("msg", jMsg);
			
		 
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
}
