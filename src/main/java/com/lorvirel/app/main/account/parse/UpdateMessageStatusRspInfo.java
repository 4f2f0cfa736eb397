/*
 * Parses a reply like the sample below, taking resultCode and resultMsg from the top-level param
 * object through the inherited helpers.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageStatusRspInfo extends JsonRspInfo {

	final static public String TYPE_VALUE = "O1";

	// {"param":{"resultMsg":"操作成功","resultCode":"Y"}}
	public static UpdateMessageStatusRspInfo parseJson(String jsonStr) {
		UpdateMessageStatusRspInfo repInfo = new UpdateMessageStatusRspInfo();

		try {
			JSONObject pRoot = new JSONObject(jsonStr);

			JSONObject pParam = pRoot.getJSONObject("param");
			// 读取返回数据
			repInfo.resultCode = getResultCode(pParam);
			repInfo.resultMsg = getResultMsg(pParam);
		} catch (JSONException e) {
			// Malformed text or a missing param object sets code N, and nothing else is filled in.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		return repInfo;
	}
}
