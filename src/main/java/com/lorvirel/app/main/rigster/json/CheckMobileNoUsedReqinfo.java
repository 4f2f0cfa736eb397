/*
 * Builds the JSON body for checkMobileNoUsedV1, which sends a mobile number and a device id inside
 * the shared msg envelope with the version from getVersion and type 2. JSONException is rethrown
 * unchecked, so the method returns a string or throws.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMobileNoUsedReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "checkMobileNoUsedV1";

	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_DEVICEID = "deviceId";

	/**
	 * mobleNo is sent under the key mobileNo through PARAM_NAME_MOBILENO.
	 */
	public String mobleNo;
	public String deviceId;

	public CheckMobileNoUsedReqinfo(String mobleNo, String deviceId) {
		super();
		this.mobleNo = mobleNo;
		this.deviceId = deviceId;
	}

	public static String getJson(Context context, CheckMobileNoUsedReqinfo reqInfo) {
		String json = null;

		try {
			JSONObject reqJSON = new JSONObject();
			JSONObject msgJSON = new JSONObject();

			msgJSON.put("version", getVersion(context));
			msgJSON.put("type", 2);
			msgJSON.put("method", METHOD_NAME);

			JSONObject paramJSON = new JSONObject();
			// A null number or device id drops that key, because org.json put removes keys set to
			// null.
			paramJSON.put(PARAM_NAME_MOBILENO, reqInfo.mobleNo);
			paramJSON.put(PARAM_NAME_DEVICEID, reqInfo.deviceId);

			msgJSON.put("param", paramJSON);
			reqJSON.put("msg", msgJSON);

			json = reqJSON.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

		return json;
	}

}
