/*
 * Builds a sign-out request for one userId. A "msg" object holds the app version from
 * JsonReqInfo.getVersion, type 2, method "signOut" and a "param" object with the userId. Any
 * JSONException is rethrown unchecked.
 */
package com.lorvirel.eb.login;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SignOutReqinfo extends JsonReqInfo{

	public static final String METHOD_NAME = "signOut";
	public static final String PARAM_NAME_USERID = "userId";
	
	public String userId;
	
	public SignOutReqinfo(String userId){
		this.userId = userId;
	}
	
	public static String getJson(Context context, SignOutReqinfo reqinfo){
		
		try {
			JSONObject jsonO = new JSONObject();
			
			JSONObject msg = new JSONObject();
			msg.put("version", JsonReqInfo.getVersion(context));
			// For user "42" the result is
			// {"msg":{"version":…,"type":2,"method":"signOut","param":{"userId":"42"}}}.
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_USERID, reqinfo.userId);
			
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			return jsonO.toString();

		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
	
}
