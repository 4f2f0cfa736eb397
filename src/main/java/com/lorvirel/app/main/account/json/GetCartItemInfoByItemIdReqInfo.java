/*
 * Builds the "getCartItemInfoByItemId" request for one item id. The id is the only parameter; the
 * inherited putJson adds the method name around it, and any JSONException reaches the caller as a
 * RuntimeException.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCartItemInfoByItemIdReqInfo extends JsonReqInfo {

	public String itemId;
	
	private static final String METHOD_NAME = "getCartItemInfoByItemId";

	public GetCartItemInfoByItemIdReqInfo(String itemId) {
		super();
		this.itemId = itemId;
	}

	public static String getJson(Context context, GetCartItemInfoByItemIdReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put("itemId", req.itemId);
			putJson(context, jsonReq, METHOD_NAME, jsonrequestParam);
			return jsonReq.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
