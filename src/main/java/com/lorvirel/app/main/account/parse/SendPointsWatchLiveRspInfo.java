/*
 * Reads resultCode and resultMsg from the reply's top-level param object through the inherited
 * helpers getResultCode and getResultMsg.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPointsWatchLiveRspInfo extends JsonRspInfo {

	public final static String TYPE_VALUE = "O1";

	public static SendPointsWatchLiveRspInfo parseJson(String jsonStr) {
		SendPointsWatchLiveRspInfo repInfo = new SendPointsWatchLiveRspInfo();
		try {
			JSONObject pRoot = new JSONObject(jsonStr);
			JSONObject pParam = pRoot.getJSONObject("param");
			repInfo.resultCode = getResultCode(pParam);
			repInfo.resultMsg =	getResultMsg(pParam);
		} catch (JSONException e) {
			// Reached when the text is not JSON or has no param object; the code is then forced to
			// N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		return repInfo;
	}
}
