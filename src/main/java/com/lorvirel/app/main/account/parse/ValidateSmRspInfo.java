/*
 * Parses the reply to a validateSmsCode request, copying resultCode and resultMsg from the
 * top-level param object through the inherited helpers.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateSmRspInfo extends JsonRspInfo {

	public final static String TYPE_VALUE = "O1";
    
	public final static String METHOD_VALUE = "validateSmsCode";

	public static ValidateSmRspInfo parseJson(String jsonStr) {
		ValidateSmRspInfo repInfo = new ValidateSmRspInfo();
		
		try {
			
			JSONObject pRoot = new JSONObject(jsonStr);
			JSONObject pParam = pRoot.getJSONObject("param");
			// 读取返回代码
			repInfo.resultCode = getResultCode(pParam);
			repInfo.resultMsg =	getResultMsg(pParam);
		} catch (JSONException e) {
			// Invalid JSON or a missing param makes the result report code N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		return repInfo;
	}
}
