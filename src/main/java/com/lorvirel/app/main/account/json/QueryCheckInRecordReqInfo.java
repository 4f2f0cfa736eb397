/*
 * Sends trainNo as the only param of queryCheckInRecord, handing the method name and param to the
 * inherited putJson and returning the resulting JSON text.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCheckInRecordReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "queryCheckInRecord";

	/**
	 * This field is public and mutable, so a value set after construction is what getJson reads. A
	 * null value drops trainNo from param.
	 */
	public String trainNo;

	public QueryCheckInRecordReqInfo(String trainNo){
		this.trainNo = trainNo;
	}

	public static String getJson(Context context,QueryCheckInRecordReqInfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject param = new JSONObject();
			param.put("trainNo", requestInfo.trainNo);
			putJson(context,json,METHOD_NAME,param);
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
