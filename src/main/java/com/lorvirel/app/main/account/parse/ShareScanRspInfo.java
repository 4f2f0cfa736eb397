/*
 * Reads the reply's top-level param into resultMsg, resultCode and url. For keys that are absent
 * or null it substitutes a fixed server-error message, N and an empty string.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareScanRspInfo extends JsonRspInfo {
	public String url;
	public final static String TYPE_VALUE = "O1";

	public static ShareScanRspInfo parseJson(String jsonStr) {
		ShareScanRspInfo repInfo = new ShareScanRspInfo();
		try {
			JSONObject pRoot = new JSONObject(jsonStr);
			JSONObject pParam = pRoot.getJSONObject("param");
			repInfo.resultMsg = (pParam != null && !pParam.isNull("resultMsg")) ? pParam.getString("resultMsg") : "服务器数据错误";
			repInfo.resultCode = (pParam != null && !pParam.isNull("resultCode")) ? pParam.getString("resultCode") : "N";
			repInfo.url = (pParam != null && !pParam.isNull("url")) ? pParam.getString("url") : "";
		} catch (JSONException e) {
			// Bad JSON or no param object lands here, and url then keeps its initial null.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		return repInfo;
	}
}
