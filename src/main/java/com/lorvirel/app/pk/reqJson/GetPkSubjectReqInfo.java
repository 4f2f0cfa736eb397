package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPkSubjectReqInfo extends JsonReqInfo {
	
	private final static String METHOD_NAME = "getPkSubject";
	
	public String pkNo;
	
	public String trainNo;

	public GetPkSubjectReqInfo(String pkNo, String trainNo) {
		super();
		this.pkNo = pkNo;
		this.trainNo = trainNo;
	}
	
	/**
	 * A null pkNo or trainNo is left out of the body, since JSONObject.put with a null value
	 * removes the key.
	 */
	public static String getJson(Context ctx, GetPkSubjectReqInfo getPkSubjectReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			JSONObject o = new JSONObject();
			o.put("pkNo", getPkSubjectReqInfo.pkNo);
			o.put("trainNo", getPkSubjectReqInfo.trainNo);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	
}
