/*
 * Builds the body that LoginHttpPostOp sends both when fetching an encryption key and when caching
 * a user device. getJson returns a one-key JSON object holding deviceName, for example
 * {"deviceName":"pad01"}, and wraps any exception in a RuntimeException.
 */
package com.lorvirel.app.main.login.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONObject;

public class GetEncryptKeyReqinfo extends JsonReqInfo{
	public String deviceName;

	public static final String PARAM_NAME_deviceName = "deviceName";

	public GetEncryptKeyReqinfo(String devicename) {
		this.deviceName = devicename;
	}

	public static String getJson(Context context, GetEncryptKeyReqinfo reqInfo) {
		try {
			JSONObject jsonMsg = new JSONObject();
			jsonMsg.put(PARAM_NAME_deviceName, reqInfo.deviceName);
			return jsonMsg.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
