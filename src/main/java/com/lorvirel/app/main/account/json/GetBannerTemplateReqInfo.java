/*
 * Request model for the "fetchScrollBanner" call, parameterised only by a user type. getJson
 * places userType in the parameter object, delegates wrapping to the inherited putJson and returns
 * the JSON text, rethrowing any JSONException unchecked.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBannerTemplateReqInfo extends JsonReqInfo {

	private String userType;
	private static final String METHOD_NAME = "fetchScrollBanner";
	
	public GetBannerTemplateReqInfo(String userType) {
		super();
		this.userType = userType;
	}

	public static String getJson(Context context, GetBannerTemplateReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put("userType", req.userType);
			putJson(context, jsonReq, METHOD_NAME, jsonrequestParam);
			return jsonReq.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
