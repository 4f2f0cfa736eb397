/*
 * Serializes the queryEncourageText request with an empty param through the inherited putJson. The
 * no-argument constructor sets nothing, so every instance yields the same param.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryEncourageTextReqinfo extends JsonReqInfo{
	public static final String METHOD_NAME = "queryEncourageText";

	public QueryEncourageTextReqinfo(){

	}

	public static String getJson(Context context,QueryEncourageTextReqinfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject param = new JSONObject();
			putJson(context,json,METHOD_NAME,param);
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}


	

}
