package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.google.gson.Gson;
import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.pk.entiry.ChallengeData;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveChallengeResultReqInfo extends JsonReqInfo{
	
	private final static String METHOD_NAME = "saveChallengeResult";
	
	public ChallengeData challengeData;

	public SaveChallengeResultReqInfo(ChallengeData challengeData) {
		super();
		this.challengeData = challengeData;
	}
	
	public static String getJson(Context ctx, SaveChallengeResultReqInfo saveChallengeResultReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			// Gson serializes the whole ChallengeData, so its field names become the request keys.
			Gson gson = new Gson();
			String jsonString =  gson.toJson(saveChallengeResultReqInfo.challengeData);
			LorviRelLog.logInfoByClass("SaveChallengeResultReqInfo","---" + jsonString);
			// A null challengeData serializes to "null", which is not an object, so parsing throws
			// and surfaces as a RuntimeException.
			JSONObject o = new JSONObject(jsonString);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	

}
