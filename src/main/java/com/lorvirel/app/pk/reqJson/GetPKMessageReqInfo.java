package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPKMessageReqInfo extends JsonReqInfo {

	private final static String METHOD_NAME = "getPkMessage";
	
	public String trainNo;

	public GetPKMessageReqInfo(String trainNo) {
		super();
		this.trainNo = trainNo;
	}
	
	/**
	 * Sends only trainNo under the getPkMessage method name. JSON errors surface as an unchecked
	 * RuntimeException.
	 */
	public static String getJson(Context ctx, GetPKMessageReqInfo getPKMessageReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			JSONObject o = new JSONObject();
			o.put("trainNo", getPKMessageReqInfo.trainNo);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
}
