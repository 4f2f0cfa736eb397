/*
 * Builds the JSON body for getGraphicCode: the shared msg envelope with the version from
 * getVersion, type 2 and the method name, plus an empty param object because the request carries
 * no arguments.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGraphicCodeReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getGraphicCode";

	public GetGraphicCodeReqinfo() {
		super();

	}

	public static String getJson(Context context, GetGraphicCodeReqinfo reqInfo) {

		String json = null;

		try {
			JSONObject reqJSON = new JSONObject();
			JSONObject msgJSON = new JSONObject();

			msgJSON.put("version", getVersion(context));
			msgJSON.put("type", 2);
			msgJSON.put("method", METHOD_NAME);
			// param is present but empty, keeping the same msg.param shape as the other requests.
			msgJSON.put("param", new JSONObject());

			reqJSON.put("msg", msgJSON);

			json = reqJSON.toString();
		} catch (JSONException e) {
			// JSONException is rethrown unchecked, so a string is returned or an exception thrown.
			throw new RuntimeException(e);
		}

		return json;
	}

}
