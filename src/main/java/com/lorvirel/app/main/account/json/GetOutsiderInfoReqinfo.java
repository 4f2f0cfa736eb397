/*
 * Builds an outsiderCheck request by hand rather than through putJson. The single msg object holds
 * the version from getVersion, type 2, the method name and an empty param object, and the whole is
 * serialized to a string.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOutsiderInfoReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME = "outsiderCheck";
	
	public static String getJson(Context context,GetOutsiderInfoReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jMsg = new JSONObject();
			jMsg.put("version", getVersion(context));
			jMsg.put("type", 2);
			jMsg.put("method", METHOD_NAME);
			jMsg.put("param", new JSONObject()); 
			jo.put("msg", jMsg);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
