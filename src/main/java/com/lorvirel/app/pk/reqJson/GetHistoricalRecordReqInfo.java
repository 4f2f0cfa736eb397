package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoricalRecordReqInfo extends JsonReqInfo {
	
	private final static String METHOD_NAME = "getHistoricalRecord";
	
	public String traineeNo;

	public GetHistoricalRecordReqInfo(String traineeNo) {
		super();
		this.traineeNo = traineeNo;
	}	
	
	/**
	 * Sends traineeNo as the only parameter. A JSONException is rethrown unchecked, so callers
	 * never handle the checked exception.
	 */
	public static String getJson(Context ctx, GetHistoricalRecordReqInfo getHistoricalRecordReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			JSONObject o = new JSONObject();
			o.put("traineeNo", getHistoricalRecordReqInfo.traineeNo);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
}
