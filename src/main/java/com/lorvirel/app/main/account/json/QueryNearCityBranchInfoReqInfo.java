/*
 * Builds queryNearCityBranchInfo in the msg envelope, with the same shape as the address lookup.
 * msg holds version, type 4 and method, and param holds latitude and longitude as numbers.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryNearCityBranchInfoReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "queryNearCityBranchInfo";
	private static final String PARAM_NAME_LATITUDE = "latitude";
	private static final String PARAM_NAME_LONGITUDE = "longitude";
	/**
	 * Type 4 matches the address lookup and branch hospital requests.
	 */
	public static final int TYPE_VALUE = 4;
	
	private double latitude;
	private double longitude;
	
	/**
	 * Coordinates are stored without range checks.
	 */
	public QueryNearCityBranchInfoReqInfo(double latitude,double longitude){
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static String getJson(Context context,QueryNearCityBranchInfoReqInfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject module = new JSONObject();
			module.put("version",getVersion(context));
			module.put("type",QueryNearCityBranchInfoReqInfo.TYPE_VALUE);
			module.put("method",QueryNearCityBranchInfoReqInfo.METHOD_NAME);
			JSONObject param = new JSONObject();
			// A NaN or infinite coordinate makes put throw a JSONException, surfaced as a
			// RuntimeException. Finite values such as 121.47 pass through unchanged.
			param.put(PARAM_NAME_LATITUDE,requestInfo.latitude);
			param.put(PARAM_NAME_LONGITUDE, requestInfo.longitude);
			module.put("param",param);
			json.put("msg",module);
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
