/*
 * Builds a getOrderInfoById request carrying one order id. The id is fixed at construction and
 * written under the orderId key. The parameter object and method name then go to the inherited
 * putJson, which fills the returned top-level object.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfoByIdReqInfo extends JsonReqInfo{

	private String orderId;
	
	private static final String METHOD_NAME = "getOrderInfoById";
	private static final String PARAM_NAME_orderId = "orderId";
	
	public GetOrderInfoByIdReqInfo(String orderId) {
		this.orderId = orderId;
	}
	
	public static String getJson(Context context, GetOrderInfoByIdReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();
			
			// A null orderId makes put drop the key, so the server then receives an empty
			// parameter object.
			jParam.put(PARAM_NAME_orderId, reqInfo.orderId);
			
			putJson(context, jo, METHOD_NAME, jParam);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
