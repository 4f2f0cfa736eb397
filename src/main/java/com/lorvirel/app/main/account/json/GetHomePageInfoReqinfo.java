/*
 * Builds an insiderCheck request by hand instead of through putJson. The string has one msg object
 * holding the app version from getVersion, type 2, the method name and an empty param object.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHomePageInfoReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME = "insiderCheck";
	
	public static String getJson(Context context,GetHomePageInfoReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jMsg = new JSONObject();
			jMsg.put("version", getVersion(context));
			jMsg.put("type", 2);
			jMsg.put("method", METHOD_NAME);
			// The empty param object is still sent, so the message always carries a param key.
			jMsg.put("param", new JSONObject()); 
			jo.put("msg", jMsg);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	
}
