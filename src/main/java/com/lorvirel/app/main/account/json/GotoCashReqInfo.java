/*
 * Builds a gotoCash request carrying one applyNo. Before putJson is called, the top-level object
 * already holds a service entry naming orderManageService. putJson then receives that same object
 * together with the method name and parameters.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoCashReqInfo extends JsonReqInfo {
	
	private String applyNo;
	
	private static final String METHOD_NAME = "gotoCash";
	private static final String ORDER_DATE_applyNo = "applyNo";
	public static final String SERVICE = "service";
	
	public GotoCashReqInfo(String applyNo){
		
		this.applyNo = applyNo;
		
	}
	
	public static String getJson(Context context, GotoCashReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();
			jParam.put(ORDER_DATE_applyNo, reqInfo.applyNo);
			// The service key is set on jo itself, not on the parameter object, so it sits at the
			// top level of the request.
			jo.put(SERVICE,"orderManageService");
			putJson(context, jo, METHOD_NAME, jParam);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
