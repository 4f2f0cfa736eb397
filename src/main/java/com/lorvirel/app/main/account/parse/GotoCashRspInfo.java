/*
 * Reads the result code and message from the reply's "param". A JSONException is only printed, and
 * unlike the sibling parsers it leaves resultCode as it was instead of setting "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoCashRspInfo  extends JsonRspInfo
{
	public static GotoCashRspInfo parseJson(String rep_inf_json){
		GotoCashRspInfo result=new GotoCashRspInfo();
		try {
			JSONObject json=new JSONObject(rep_inf_json);
			JSONObject param=json.getJSONObject("param");
			result.resultCode = getResultCode(param);
			result.resultMsg = getResultMsg(param);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
