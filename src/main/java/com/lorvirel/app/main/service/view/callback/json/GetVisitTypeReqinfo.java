/*
 * Builds the request string for the getVisitType call. A single policy number goes into param, and
 * getJson passes root, METHOD_NAME and param to the inherited putJson before turning root into
 * text.
 */
package com.lorvirel.app.main.service.view.callback.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVisitTypeReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getVisitType";
	public static final String PARAM_NAME_policyNo = "policyNo";
	public String policyNo;
	
	public GetVisitTypeReqinfo(String policyNo){
		this.policyNo = policyNo;
	}

	public static String getJson(Context context, GetVisitTypeReqinfo input){
		String json = null;
		try {
			JSONObject root = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_policyNo, input.policyNo);
			putJson(context, root, METHOD_NAME, param);
			json = root.toString();
		} catch (JSONException e) {
			// The checked JSONException is rethrown unchecked, so callers get either a string or a
			// runtime failure and never null.
			throw new RuntimeException(e);
		}
		
		return json;
	}
}
