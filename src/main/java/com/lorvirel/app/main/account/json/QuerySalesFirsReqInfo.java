/*
 * Sends userType as the only param of querySalesFirst, passing the method name and param to the
 * inherited putJson and returning the JSON text.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySalesFirsReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "querySalesFirst";

	/**
	 * This field is public and mutable, and getJson reads it at call time. A null value drops the
	 * userType key.
	 */
	public String userType;

	public QuerySalesFirsReqInfo(String userType){
		this.userType = userType;
	}

	public static String getJson(Context context,QuerySalesFirsReqInfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject param = new JSONObject();
			param.put("userType", requestInfo.userType);
			putJson(context,json,METHOD_NAME,param);
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
