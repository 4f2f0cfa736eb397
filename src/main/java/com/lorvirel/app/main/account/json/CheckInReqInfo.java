/*
 * Builds the "checkIn" request JSON from a train number and a validation time, both held in
 * private fields that getJson can read because it is a static member of the same class. A
 * JSONException during building is rethrown as a RuntimeException.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInReqInfo extends JsonReqInfo {

	private String trainNo;
	private String validateTime;
	private static final String METHOD_NAME = "checkIn";
	
	public CheckInReqInfo(String trainNo, String validateTime) {
		super();
		this.trainNo = trainNo;
		this.validateTime = validateTime;
	}

	public static String getJson(Context context, CheckInReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put("trainNo", req.trainNo);
			jsonrequestParam.put("validateTime", req.validateTime);
			putJson(context, jsonReq, METHOD_NAME, jsonrequestParam);
			return jsonReq.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
