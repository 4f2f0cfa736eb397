/*
 * Request for "getCertInfo", which sends no parameters: getJson passes an empty parameter object
 * and the method name to the inherited putJson and returns the JSON text.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取证书信息请求
 */
public class GetCertInfoReqinfo extends JsonReqInfo{
	public static final String  METHOD_NAME="getCertInfo";
	public GetCertInfoReqinfo() {
		super();
	}
	
	public static String getJson(Context context, GetCertInfoReqinfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestparam = new JSONObject();
			putJson(context, jsonReq, METHOD_NAME, jsonrequestparam);
			return jsonReq.toString();
		}
        catch (JSONException e) {
			throw new RuntimeException(e);
		}
				

	}
	
	

}
