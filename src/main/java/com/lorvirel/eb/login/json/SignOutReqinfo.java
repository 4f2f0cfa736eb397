/*
 * Builds the JSON body of the sign-out request. It uses the same msg envelope as login, with type
 * 2, method "signOut" and a param object that holds only userId. A JSONException is rethrown
 * unchecked, so callers never have to catch it.
 */
package com.lorvirel.eb.login.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SignOutReqinfo extends JsonReqInfo{
	public static final String METHOD_NAME = "signOut";
	public static final String PARAM_NAME_USERID = "userId";
	public String	 userId;

	public SignOutReqinfo(String userId ){
		this.userId = userId;
	}
	
	public static String getJson(Context context,SignOutReqinfo param){
		JSONObject reqJson = null;
		
		try{
			reqJson = new JSONObject();
			JSONObject msg = new JSONObject();
			reqJson.put("msg", msg);
			msg.put("version", getVersion(context));
			msg.put("type",2);
			msg.put("method", SignOutReqinfo.METHOD_NAME);
			JSONObject paramJson = new JSONObject();
			msg.put("param", paramJson);
			// A null userId leaves param empty, because org.json drops null values.
			paramJson.put(PARAM_NAME_USERID, param.userId);
		}catch(JSONException je){
			throw new RuntimeException(je);
		}
		return reqJson.toString();
	}
}
