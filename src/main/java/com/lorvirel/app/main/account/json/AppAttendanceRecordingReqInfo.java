/*
 * Request model for "appAttendanceRecording", which takes no parameters: getJson passes an empty
 * parameter object to the inherited putJson and returns the result as a string.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAttendanceRecordingReqInfo extends JsonReqInfo {
	private static final String METHOD_NAME = "appAttendanceRecording";

	public AppAttendanceRecordingReqInfo() {
		super();
	}

	public static String getJson(Context context, AppAttendanceRecordingReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonParam = new JSONObject();

			putJson(context, jsonReq, METHOD_NAME, jsonParam);
			return jsonReq.toString();

		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
