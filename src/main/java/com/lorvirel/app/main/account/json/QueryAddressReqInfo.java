/*
 * Wraps a latitude and longitude pair into the queryAddress request. msg carries version, type 4
 * and method, and param carries both coordinates as JSON numbers.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAddressReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "queryAddress";
	private static final String PARAM_NAME_LATITUDE = "latitude";
	private static final String PARAM_NAME_LONGITUDE = "longitude";
	public static final int TYPE_VALUE = 4;
	
	private double latitude;
	private double longitude;
	
	/**
	 * Coordinates are not range-checked, so a latitude of 95.0 is accepted and sent.
	 */
	public QueryAddressReqInfo(double latitude,double longitude){
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static String getJson(Context context,QueryAddressReqInfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject module = new JSONObject();
			module.put("version",getVersion(context));
			module.put("type",QueryAddressReqInfo.TYPE_VALUE);
			module.put("method",QueryAddressReqInfo.METHOD_NAME);
			JSONObject param = new JSONObject();
			// put(String, double) rejects NaN and infinite values with a JSONException, which the
			// catch turns into a RuntimeException. For example, Double.NaN fails, while 31.23 is
			// written as 31.23.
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
