/*
 * Parses a submit reply, keeping only the result code and message read from the top-level object.
 * Input that cannot be parsed as a JSON object sets the code to "N".
 */
package com.lorvirel.app.main.service.view.callback.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitPaperInfosRspinfo extends JsonRspInfo {
	public static SubmitPaperInfosRspinfo parseJson(String json){
		SubmitPaperInfosRspinfo result = new SubmitPaperInfosRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.resultCode = getResultCode(jsonObject);
			result.resultMsg = getResultMsg(jsonObject);
		} catch (JSONException e) {
			result.resultCode = "N";
			e.printStackTrace();
		}
		
		return result;
	}
}
