/*
 * Parses a writeOffAccount reply straight from msg.param, with no type or method check. A null or
 * absent resultCode becomes "N", and an absent resultMsg becomes a fixed fallback text. A missing
 * msg or param, or input that cannot be parsed, sets error to 3.
 */
package com.lorvirel.app.main.rigster.json;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteOffAccountRspinfo extends JsonRspInfo
{		
	public static WriteOffAccountRspinfo parseJson(String jsonString)
	{
		WriteOffAccountRspinfo res = new WriteOffAccountRspinfo();
		
		try
		{
			JSONObject jobj = new JSONObject(jsonString);
			JSONObject msg = jobj.getJSONObject("msg");
			
			JSONObject param = msg.getJSONObject("param");
			res.resultCode = param.isNull("resultCode") ? "N" : param.getString("resultCode");
			res.resultMsg  = param.isNull("resultMsg")  ? "注销异常" : param.getString("resultMsg");
		}
		catch(JSONException e)
		{
			res.error = 3;
			
			e.printStackTrace();
		}

		return res;
	}

}
