/*
 * Builds the getMyIntegral request string: userId goes under msg.param, with version, type 3 and
 * method in msg, and the whole body is logged through logError before it is returned.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取客户的积分值
 */
public class GetMyIntegralReqinfo extends JsonReqInfo
{
	public static final String METHOD_NAME = "getMyIntegral";
	public static final String PARAM_USER_ID = "userId";

	public static String getJson(Context context, String userId)
	{
		JSONObject body;
		try
		{
			body = new JSONObject();

			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			// Type 3 must match the TYPE_VALUE that GetMyIntegralRspinfo checks in the reply.
			msg.put("type", 3);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_USER_ID,userId);
			msg.put("param", param);
			body.put("msg", msg);
			
			String toStr = body.toString();
			LorviRelLog.logError("GetMyIntegralReqinfo=="+toStr);
			return toStr;
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}
}
