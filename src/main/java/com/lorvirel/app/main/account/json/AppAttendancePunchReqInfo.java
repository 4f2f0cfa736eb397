/*
 * Request model for the "appAttendancePunch" call, carrying address and group ids, a position and
 * the address text. getJson serialises these through the inherited putJson and converts any
 * JSONException into a RuntimeException.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAttendancePunchReqInfo extends JsonReqInfo {
	public String addressId;
	public String groupId;
	public String lng;
	public String lat;
	public String attendAddress;

	private static final String METHOD_NAME = "appAttendancePunch";

	/**
	 * x is stored as lng and y as lat, so callers must pass longitude first; the address argument
	 * becomes attendAddress.
	 */
	public AppAttendancePunchReqInfo(String addressId,String groupId, String x,String y,String address) {
		super();
		this.addressId = addressId;
		this.groupId=groupId;
		this.lng = x;
		this.lat=y;
		this.attendAddress=address;
	}

	public static String getJson(Context context, AppAttendancePunchReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put("addressId", req.addressId);
			jsonrequestParam.put("groupId", req.groupId);
			jsonrequestParam.put("lng", req.lng);
			jsonrequestParam.put("lat", req.lat);
			jsonrequestParam.put("attendAddress", req.attendAddress);
			
			putJson(context, jsonReq, METHOD_NAME, jsonrequestParam);
			return jsonReq.toString();
			
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
