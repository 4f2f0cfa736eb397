/*
 * Parses the reply to a personal style update, which yields only a result code and a message.
 */
package com.lorvirel.app.main.mien.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCadetStyleRspInfo extends JsonRspInfo{



	public static UpdateCadetStyleRspInfo parseJson(String sourceRspString) {
		UpdateCadetStyleRspInfo rspInfo = new UpdateCadetStyleRspInfo();
		try {
			JSONObject all = new JSONObject(sourceRspString);
			JSONObject param = all.getJSONObject("param");
			rspInfo.resultCode = getResultCode(param);
			rspInfo.resultMsg = getResultMsg(param);

		} catch (JSONException e) {
			// Malformed text or a missing "param" object reports "N".
			rspInfo.resultCode = "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
}
