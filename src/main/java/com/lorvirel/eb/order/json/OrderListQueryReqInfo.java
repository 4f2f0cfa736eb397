/*
 * Builds the JSON request body for an order list query: a msg object with the version, type 3,
 * method orderListQuery and a param object holding the user id, the date range, the status filter
 * and a fixed isProxy flag.
 */
package com.lorvirel.eb.order.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListQueryReqInfo extends JsonReqInfo {

	private static final String METHOD_NAME = "orderListQuery";
	public static final int TYPE_VALUE = 3;
	private static final String PARAM_NAME_USER_ID = "userId";
	private static final String PARAM_NAME_isProxy = "isProxy";
	private static final String ORDER_DTAE_START = "orderDateStart";
	private static final String ORDER_DATE_END = "orderDateEnd";
	private static final String ORDER_STATUS = "orderStatus";

	private String userId;
	private String orderDateStart;
	private String orderDateEnd;
	private String orderStatus;

	public OrderListQueryReqInfo(String userId, String orderDateStart,
			String orderDateEnd, String orderStatus) {
		super();
		this.userId = userId;
		this.orderDateStart = orderDateStart;
		this.orderDateEnd = orderDateEnd;
		this.orderStatus = orderStatus;
	}

	/**
	 * Each field is copied into param under its key constant. A null field is left out of the
	 * output by org.json rather than sent as null, and a JSONException is rethrown unchecked, so
	 * callers need no try block.
	 */
	public static String getJson(Context context, OrderListQueryReqInfo reqInfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_USER_ID, reqInfo.userId);
			param.put(ORDER_DTAE_START, reqInfo.orderDateStart);
			param.put(ORDER_DATE_END, reqInfo.orderDateEnd);
			param.put(ORDER_STATUS, reqInfo.orderStatus);
			// isProxy is not a constructor argument, so every list request sends "Y".
			param.put(PARAM_NAME_isProxy, "Y");

			msg.put("param", param);

			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}

}
