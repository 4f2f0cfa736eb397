/*
 * Builds the request body for fetching an AES key for one account. getJson puts the account into a
 * one-key JSON object, such as {"account":"u1"}, and returns its text, wrapping any exception in a
 * RuntimeException.
 */
package com.lorvirel.app.main.login.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONObject;

public class GetAESEncryptKeyReqinfo extends JsonReqInfo{
	public String account;

	public static final String PARAM_NAME_account = "account";

	public GetAESEncryptKeyReqinfo(String account) {
		this.account = account;
	}

	public static String getJson(Context context, GetAESEncryptKeyReqinfo reqInfo) {
		try {
			JSONObject jsonMsg = new JSONObject();
			jsonMsg.put(PARAM_NAME_account, reqInfo.account);
			return jsonMsg.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
