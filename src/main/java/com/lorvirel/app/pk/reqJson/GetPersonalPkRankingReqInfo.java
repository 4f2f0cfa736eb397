package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonalPkRankingReqInfo extends JsonReqInfo {

	private final static String METHOD_NAME = "getPersonalPkRanking";
	
	public String traineeNo;

	public GetPersonalPkRankingReqInfo(String traineeNo) {
		super();
		this.traineeNo = traineeNo;
	}

	/**
	 * Only traineeNo is sent, with no paging fields unlike the class ranking request. JSON errors
	 * become unchecked exceptions.
	 */
	public static String getJson(Context ctx, GetPersonalPkRankingReqInfo getPersonalPkRankingReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			JSONObject o = new JSONObject();
			o.put("traineeNo",getPersonalPkRankingReqInfo.traineeNo);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	
}
