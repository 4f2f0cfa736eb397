/*
 * Builds the check-login request body by wrapping version, type 1, method and a param object
 * holding the device token inside a top-level msg object. This msg envelope is the same shape
 * CheckLoginRspinfo checks in the reply; JSON errors are rethrown unchecked.
 */
package com.lorvirel.eb.checklogin;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckLoginReqInfo extends JsonReqInfo {

	public static final String METHOD_NAME = "checkLogin";
	public static final String PARAM_DEVICETOKEN = "deviceToken";
	
	/** 生成json串 */
	public static String getJson(Context context, String deviceToken){
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			
			msg.put("version", getVersion(context));
			msg.put("type", 1);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_DEVICETOKEN, deviceToken);
			
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}		
	}
}
