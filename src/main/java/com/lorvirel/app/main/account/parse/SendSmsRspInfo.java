/*
 * Parses the reply to a sendSms request. The top-level param object supplies resultCode and
 * resultMsg by way of the inherited helpers.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsRspInfo extends JsonRspInfo {

	public final static String TYPE_VALUE = "O1";
    
	public final static String METHOD_VALUE = "sendSms";
	

	public static SendSmsRspInfo parseJson(String jsonStr) {
		SendSmsRspInfo repInfo = new SendSmsRspInfo();
		try {
			
			JSONObject pRoot = new JSONObject(jsonStr);
			JSONObject pParam = pRoot.getJSONObject("param");
			// 读取返回代码
			repInfo.resultCode = getResultCode(pParam);
			repInfo.resultMsg =	getResultMsg(pParam);
		} catch (JSONException e) {
			// Bad JSON or a missing param leaves resultMsg as it was and sets the code to N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		return repInfo;
	}
}
