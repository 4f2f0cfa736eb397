/*
 * Builds the JSON request body for an order detail query: a msg object holding the version, type
 * 3, method getOrderInfo and a param object with orderId and userId.
 */
package com.lorvirel.eb.order.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoQueryReqInfo extends JsonReqInfo {

	private static final String METHOD_NAME = "getOrderInfo";
	public static final int TYPE_VALUE = 3;
	private static final String PARAM_NAME_ORDER_NO = "orderId";
	private static final String PARAM_NAME_USER_ID = "userId";

	private String orderId;
	private String userId;

	public OrderInfoQueryReqInfo(String orderId, String userId) {
		super();
		this.orderId = orderId;
		this.userId = userId;
	}

	/**
	 * Produces a string shaped as
	 * {"msg":{"version":..,"type":3,"method":"getOrderInfo","param":{"orderId":..,"userId":..}}}.
	 * A null orderId or userId drops that key, because org.json's put removes null values. A
	 * JSONException is rethrown unchecked.
	 */
	public static String getJson(Context context, OrderInfoQueryReqInfo reqInfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_ORDER_NO, reqInfo.orderId);
			param.put(PARAM_NAME_USER_ID, reqInfo.userId);

			msg.put("param", param);

			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}

}
