/*
 * Builds the request body that submits an SMS verification code under the method name checkCodeV7.
 * It puts smsCode in param and lets the inherited putJson wrap it.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 验证验证码
 * 
 */
public class ValidateSmsReqInfo extends JsonReqInfo {

	// method请求方法标识
	private final static String METHOD_NAME = "checkCodeV7";
	public String smsCode;

	public ValidateSmsReqInfo(String smsCode) {
		this.smsCode = smsCode;
	}

	public static String getJson(Context context,
			ValidateSmsReqInfo reqInfo)  {

		JSONObject json = null;
		JSONObject param = null;
		try {
			json = new JSONObject();
			param = new JSONObject();
			// A null smsCode leaves the key out, because Android's JSONObject.put removes the
			// mapping for a null value.
			param.put("smsCode", reqInfo.smsCode);
			putJson(context, json, METHOD_NAME, param);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json.toString();
	}
}
