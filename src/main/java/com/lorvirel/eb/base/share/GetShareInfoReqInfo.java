/*
 * Builds the getShareInfo request body as msg with version, type, method and a param object
 * holding userId and platform; version comes from the context through getVersion.
 */
package com.lorvirel.eb.base.share;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoReqInfo extends JsonReqInfo {
	
	public static final int TYPE_VALUE = 1; 
	public static final String METHOD_NAME ="getShareInfo";
	
	public static final String PARAM_NAME_USER_ID ="userId";
	public static final String PARAM_NAME_platform ="platform";
	
	public String userId;
	public String platform;
	
	public GetShareInfoReqInfo(String userId) {
		this.userId=userId;
		// Every request built through this constructor carries platform "01".
		this.platform="01";
	}
	
	public static String getJson(Context context, GetShareInfoReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();

			param.put(PARAM_NAME_USER_ID, reqinfo.userId);
			param.put(PARAM_NAME_platform, reqinfo.platform);

			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			// A JSONException from put is rethrown unchecked, so callers get a string or an
			// exception, never null.
			throw new RuntimeException(ex);
		}
	}
	
}
