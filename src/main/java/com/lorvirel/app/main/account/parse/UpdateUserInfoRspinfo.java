/*
 * Reads resultCode and resultMsg from the reply's top-level param through the inherited helpers.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class UpdateUserInfoRspinfo extends JsonRspInfo {

	public static UpdateUserInfoRspinfo parseJson(String jsonStr) {
		UpdateUserInfoRspinfo repInfo = new UpdateUserInfoRspinfo();
		
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject pParam = json.getJSONObject("param");
			repInfo.resultCode = getResultCode(pParam);
			repInfo.resultMsg = getResultMsg(pParam);
		} catch (Exception e) {
			// Catches every exception type, not just JSONException, and reports code N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		
		return repInfo;
	}
}
