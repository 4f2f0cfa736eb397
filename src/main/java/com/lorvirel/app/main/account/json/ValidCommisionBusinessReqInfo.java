/*
 * Builds the request body for validCommisionBusiness, which takes no arguments. param stays an
 * empty JSON object, and the inherited putJson fills the envelope with the method name.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 校验佣金业务
 *
 */
public class ValidCommisionBusinessReqInfo extends JsonReqInfo {

	// method请求方法标识
	private final static String METHOD_NAME = "validCommisionBusiness";

	public static String getJson(Context context,
			ValidCommisionBusinessReqInfo reqInfo)  {

		JSONObject json = null;
		JSONObject param = null;
		try {
			json = new JSONObject();
			param = new JSONObject();
			putJson(context, json, METHOD_NAME, param);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json.toString();
	}
}
