/*
 * Serializes queryDhpDialogConfig with an empty param through the inherited putJson, then sets a
 * fixed service name on the same object.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryDhpDialogConfigReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "queryDhpDialogConfig";

	public static String getJson(Context context,QueryDhpDialogConfigReqInfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject param = new JSONObject();
			putJson(context,json,METHOD_NAME,param);
			// This is put after putJson returns, so this service value is the one serialized even
			// if putJson wrote that key.
			json.put("service","bigWinner2020ServiceImpl");
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
