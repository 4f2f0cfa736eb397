/*
 * Builds the request string for getSpecialPermissions with no parameters. An empty parameter
 * object and the method name go to the inherited putJson, which fills the top-level object that is
 * serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSpecialPermissionsReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME = "getSpecialPermissions"; 
	
	public static String getJson(Context context, GetSpecialPermissionsReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();
			
			putJson(context, jo, METHOD_NAME, jParam);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
