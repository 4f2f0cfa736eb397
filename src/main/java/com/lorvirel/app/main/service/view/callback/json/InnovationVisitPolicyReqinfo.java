/*
 * Builds the request string for the innovationVisitPolicy call, which carries no arguments. An
 * empty param object is still passed to the inherited putJson together with root and the method
 * name, and root is then serialised.
 */
package com.lorvirel.app.main.service.view.callback.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class InnovationVisitPolicyReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "innovationVisitPolicy";
	
	public static String getJson(Context context, InnovationVisitPolicyReqinfo input){
		String json = null;
		try {
			JSONObject root = new JSONObject();
			JSONObject param = new JSONObject();
			putJson(context, root, METHOD_NAME, param);
			json = root.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		
		return json;
	}
}
