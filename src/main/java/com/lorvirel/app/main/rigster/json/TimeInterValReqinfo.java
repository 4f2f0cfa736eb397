/*
 * Builds the timeInterval request body, which sends the caller's startTime string under
 * param.startTime.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeInterValReqinfo extends JsonReqInfo {

	public String startTime;
	
	public static final String METHOD_NAME = "timeInterval";
	public static final String PARAM_NAME_STARTTIME = "startTime";
	
	public TimeInterValReqinfo(String startTime){
		this.startTime = startTime;
	}
	
	public static String getJson(Context context, TimeInterValReqinfo reqinfo) {

		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObjMsg = new JSONObject();

		try{

			jsonObjMsg.put("version", getVersion(context));
			// The header type is 1 here, whereas the sibling builders such as SendSmsCodeReqinfo
			// send 2.
			jsonObjMsg.put("type", 1);
			jsonObjMsg.put("method", METHOD_NAME);

			JSONObject paramsObj = new JSONObject();
			// A null startTime removes the key under org.json, so the param object goes out empty.
			paramsObj.put(PARAM_NAME_STARTTIME, reqinfo.startTime);
			jsonObjMsg.put("param", paramsObj);

			jsonObj.put("msg", jsonObjMsg);

			return jsonObj.toString();

		}catch(JSONException e){
			// JSONException is rethrown unchecked, so callers receive a string or an exception,
			// never null.
			throw new RuntimeException(e);
		}

	}
}
