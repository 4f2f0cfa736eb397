package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IsAbleToChallengeReqInfo extends JsonReqInfo {
	
	private final static String METHOD_NAME = "isAbleToChallenge";
	
	public String traineeNo;

	public IsAbleToChallengeReqInfo(String traineeNo) {
		super();
		this.traineeNo = traineeNo;
	}
	
	/**
	 * Builds the isAbleToChallenge body from traineeNo alone. A JSONException is rethrown as an
	 * unchecked RuntimeException.
	 */
	public static String getJson(Context ctx, IsAbleToChallengeReqInfo isAbleToChallengeReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			JSONObject o = new JSONObject();
			o.put("traineeNo", isAbleToChallengeReqInfo.traineeNo);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
