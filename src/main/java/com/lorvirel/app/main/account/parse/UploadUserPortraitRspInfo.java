/*
 * Parses a reply that nests its data as msg.param rather than at the top level. The flag value
 * becomes resultCode, and resultMsg comes from the inherited helper.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserPortraitRspInfo extends JsonRspInfo {

	public final static String TYPE_VALUE = "O1";

	public final static String PARAM_NAME_userMedals = "uploadUserPortrait";

	public static UploadUserPortraitRspInfo parseJson(String jsonStr) {
		UploadUserPortraitRspInfo repInfo = new UploadUserPortraitRspInfo();
		try {
			JSONObject json = new JSONObject(jsonStr);
			JSONObject msgObj = json.getJSONObject("msg");
			JSONObject pParam = msgObj.getJSONObject("param");
			// 以msg.param中的flag作为返回代码
			repInfo.resultCode = pParam.getString("flag");
			repInfo.resultMsg = getResultMsg(pParam);
		} catch (JSONException e) {
			// A missing msg, param or flag throws JSONException, so any one of them yields code N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}

		return repInfo;
	}
}
