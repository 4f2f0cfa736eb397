/*
 * Builds the queryCheckInRule request with trainNo as its single param, passed through the
 * inherited putJson and returned as a JSON string.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCheckInRuleReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "queryCheckInRule";

	/**
	 * getJson reads this public field at call time. A null value leaves trainNo out of param
	 * instead of sending null.
	 */
	public String trainNo;

	public QueryCheckInRuleReqInfo(String trainNo){
		this.trainNo = trainNo;
	}

	public static String getJson(Context context,QueryCheckInRuleReqInfo requestInfo){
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
