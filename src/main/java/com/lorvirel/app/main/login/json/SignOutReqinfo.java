/*
 * Builds the sign-out body as
 * {"msg":{"version":...,"type":2,"method":"signOut","param":{"userId":...}}}. This is a different
 * envelope from the action/params shape of the login bodies. The version comes from getVersion
 * using the caller's context.
 */
package com.lorvirel.app.main.login.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SignOutReqinfo extends JsonReqInfo {
	
	public static final String METHOD_NAME = "signOut";
	
	public static final String PARAM_NAME_USERID = "userId";
	
	public String userId;
	
	public SignOutReqinfo(String userId) {
		this.userId = userId;
	}

	public static String getJson(Context context, SignOutReqinfo reqInfo) {
		try {
			JSONObject jsonMsg = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			// Type 2 and method signOut are the same values that SignOutRspinfo holds as
			// TYPE_VALUE and METHOD_VALUE.
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_USERID, reqInfo.userId);
			msg.put("param", param);
			jsonMsg.put("msg", msg);
			
			return jsonMsg.toString();
			
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		
	}
	
}
