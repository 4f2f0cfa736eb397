/*
 * Request model whose static getJson builds the JSON body for the "addCheckInByLocation" call from
 * a trainee type, train number and coordinates. The four fields go into a parameter object that
 * the inherited putJson wraps with the method name; any JSONException is rethrown unchecked.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCheckInByLocationReqInfo extends JsonReqInfo {

	public String traineeType;
	public String trainNo;
	/**
	 * Longitude and latitude are sent as strings exactly as given; no number formatting or range
	 * check is applied here.
	 */
	public String longitude;
	public String latitude;
	private static final String METHOD_NAME = "addCheckInByLocation";
	
	public AddCheckInByLocationReqInfo(String traineeType, String trainNo, String longitude, String latitude) {
		super();
		this.traineeType = traineeType;
		this.trainNo = trainNo;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public static String getJson(Context context, AddCheckInByLocationReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put("traineeType", req.traineeType);
			jsonrequestParam.put("trainNo", req.trainNo);
			jsonrequestParam.put("longitude", req.longitude);
			jsonrequestParam.put("latitude", req.latitude);
			putJson(context, jsonReq, METHOD_NAME, jsonrequestParam);
			return jsonReq.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
