package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPkRivalReqInfo extends JsonReqInfo {
	
	private final static String METHOD_NAME = "searchPkRival";
	
	public String traineeNo;
	
	public String trainNo;

	public SearchPkRivalReqInfo(String traineeNo, String trainNo) {
		super();
		this.traineeNo = traineeNo;
		this.trainNo = trainNo;
	}

	/**
	 * Sends the trainee and the class together. A null value drops that key, and JSON errors are
	 * rethrown unchecked.
	 */
	public static String getJson(Context ctx, SearchPkRivalReqInfo searchPkRivalReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			JSONObject o = new JSONObject();
			o.put("traineeNo", searchPkRivalReqInfo.traineeNo);
			o.put("trainNo", searchPkRivalReqInfo.trainNo);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
