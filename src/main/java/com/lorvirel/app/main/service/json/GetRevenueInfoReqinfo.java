/*
 * Builds the getRevenueInfo request string: userId and finType go under msg.param, beside version,
 * type 3 and method in msg, and the body is logged through logError before it is returned.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRevenueInfoReqinfo extends JsonReqInfo
{
	public static final String METHOD_NAME = "getRevenueInfo";
	public static final String PARAM_USER_ID = "userId";
	public static final String PARAM_FIN_TYPE = "finType";
	
	
	public static String getJson(Context context, String userId,String finType)
	{
		JSONObject body;
		try
		{
			body = new JSONObject();

			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 3);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_USER_ID,userId);
			// A null finType leaves the key out of param, since put with null removes the mapping.
			param.put(PARAM_FIN_TYPE, finType);
			msg.put("param", param);
			body.put("msg", msg);
			
			String toStr = body.toString();
			LorviRelLog.logError("GetRevenueInfoReqinfo=="+toStr);
			return toStr;
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}
}
