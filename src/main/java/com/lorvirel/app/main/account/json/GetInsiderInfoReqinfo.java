/*
 * Builds a getInsiderInfo request whose only parameter is the mobile number given to the
 * constructor. The parameter object and the method name go to the inherited putJson, and the
 * filled top-level object is returned as a string.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInsiderInfoReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME = "getInsiderInfo";
	
	
	private String mobile;
	
	public GetInsiderInfoReqinfo(String mobile){
		
		this.mobile = mobile;
	}
	
	public static String getJson(Context context, GetInsiderInfoReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();
			// A null mobile leaves the key out entirely, because org.json's put removes the
			// mapping when the value is null.
			jParam.put("mobile", reqInfo.mobile);
			
			putJson(context, jo, METHOD_NAME, jParam);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
