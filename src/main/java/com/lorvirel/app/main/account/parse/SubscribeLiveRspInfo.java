/*
 * Parses a reply shaped like the sample below, taking resultCode and resultMsg from the top-level
 * param via the inherited helpers.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeLiveRspInfo extends JsonRspInfo {
	final static public String TYPE_VALUE = "O1";

	// {"param":{"resultMsg":"操作成功","resultCode":"Y"}}
	public static SubscribeLiveRspInfo parseJson(String jsonStr) {
		SubscribeLiveRspInfo repInfo = new SubscribeLiveRspInfo();

		try {
			JSONObject pRoot = new JSONObject(jsonStr);

			JSONObject pParam = pRoot.getJSONObject("param");
			// 读取返回数据
			repInfo.resultCode = getResultCode(pParam);
			repInfo.resultMsg = getResultMsg(pParam);
		} catch (JSONException e) {
			// Any JSONException, whether from unparsable text or a missing param, reports code N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		return repInfo;
	}
}
