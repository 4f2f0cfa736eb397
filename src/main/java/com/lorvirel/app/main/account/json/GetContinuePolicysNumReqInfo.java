/*
 * Builds the request string for the getContinuePolicysNum call. An empty parameter object and the
 * method name are passed to the inherited putJson, which writes into the top-level object that is
 * then serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetContinuePolicysNumReqInfo extends JsonReqInfo{
	
	private static final String METHOD_NAME = "getContinuePolicysNum";
	
	public static String getJson(Context context, GetContinuePolicysNumReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();
			
			putJson(context, jo, METHOD_NAME, jParam);
			
			return jo.toString();
		} catch (JSONException e) {
			// Any JSONException is rethrown unchecked, so getJson declares no checked exception.
			throw new RuntimeException(e);
		}
	}
}
