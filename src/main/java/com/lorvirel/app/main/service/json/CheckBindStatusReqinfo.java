/*
 * Builds the checkBindStatus request string with only the user id under body.msg.param, next to
 * version, type 2 and method in msg.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBindStatusReqinfo extends JsonReqInfo 
{
	public static final String METHOD_NAME = "checkBindStatus";
	public static final String PARAM_NAME_EFSUSERID = "efsUserId";

	public String efsUserId;
	

	public CheckBindStatusReqinfo(String efsUserId) 
	{
		super();
		this.efsUserId = efsUserId;
	}


	/**
	 * A JSONException is rethrown as a RuntimeException; a null efsUserId yields an empty param
	 * object, because put with null removes the key.
	 */
	public static String getJson(Context context,CheckBindStatusReqinfo message)
	{
		JSONObject body;
		try {
			body = new JSONObject();
			
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_EFSUSERID,message.efsUserId);
			
			
			msg.put("param",param);
			body.put("msg", msg);
			
			return body.toString();
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}
	
}
