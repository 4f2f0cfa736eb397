/*
 * Builds the serverTime request JSON: the date goes into "param" inside "msg", beside the version
 * from getVersion(context), type "1" and method "serverTime". A JSONException is rethrown as a
 * RuntimeException.
 */
package com.lorvirel.eb.facerecognition;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeReqInfo extends JsonReqInfo {

	public String date;
	
	

	/** 方法名称 */
	private static final String METHOD_NAME = "serverTime";
	
	/** 接口类型 */
	public static final String TYPE_VALUE = "1";
	
	private static final String PARAM_NAME_date = "date";
	
	public ServerTimeReqInfo(String date) {
		this.date = date;
	}
	
	public static String getJson(Context context, ServerTimeReqInfo reqInfo) {
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			JSONObject param = new JSONObject();
			
			// Under org.json a null date removes the key, so the request then carries an empty
			// param object.
			param.put(PARAM_NAME_date, reqInfo.date);
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			msg.put("param", param);
			
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
}
