/*
 * Reads only the result code and message from the reply to a saved challenge; JSON that fails to
 * parse or lacks "param" gives code "N".
 */
package com.lorvirel.app.pk.parseJson;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveChallengeResultRspInfo extends JsonRspInfo{

	public static SaveChallengeResultRspInfo parseJson(String json){
		SaveChallengeResultRspInfo rspInfo = new SaveChallengeResultRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
		
		} catch (JSONException e) {
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
}
