/*
 * Builds the JSON body of a keep-alive request. The constructor holds two string parameters, and
 * getJson wraps them in a msg envelope with version, type and method.
 */
package com.lorvirel.eb.base.keepalive;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepAliveReqInfo extends JsonReqInfo {
	public final static String METHOD_NAME = "keepAlive";
	public final static String PARAM_NAME_LAC = "lac";
	public final static String PARAM_NAME_SMSID = "smsId";
	
	public String lac;
	public String smsId;
	
	public KeepAliveReqInfo(String lac, String smsId) {
		this.lac = lac;
		this.smsId = smsId;
	}
	
	/**
	 * Produces {"msg":{"version":…,"type":1,"method":"keepAlive","param":{"lac":…,"smsId":…}}}.
	 * With org.json, a null lac or smsId leaves that key out of param. A JSONException is rethrown
	 * as an unchecked RuntimeException.
	 */
	public static String getJson(Context context, KeepAliveReqInfo req){
		try {
			JSONObject msgObj = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 1);
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_LAC, req.lac);
			param.put(PARAM_NAME_SMSID, req.smsId);
			msg.put("param", param);
			msgObj.put("msg", msg);
			return msgObj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
