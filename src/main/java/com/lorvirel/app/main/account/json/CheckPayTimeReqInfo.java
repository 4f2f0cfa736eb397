/*
 * Request model for the "checkPayTime" call, identified by a single order id. getJson puts orderId
 * into the parameter object, lets the inherited putJson wrap it with the method name, and rethrows
 * any JSONException unchecked.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPayTimeReqInfo extends JsonReqInfo {

	public String orderId;
	
	private static final String METHOD_NAME = "checkPayTime";

	public CheckPayTimeReqInfo(String orderId) {
		super();
		this.orderId = orderId;
	}

	public static String getJson(Context context, CheckPayTimeReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put("orderId", req.orderId);
			putJson(context, jsonReq, METHOD_NAME, jsonrequestParam);
			return jsonReq.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
