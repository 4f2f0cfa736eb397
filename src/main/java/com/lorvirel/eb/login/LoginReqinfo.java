/*
 * Builds the JSON text of a login request from the username and password held on a LoginReqinfo.
 * getJson nests both values under "params" next to an "action" of "login", and rethrows any
 * JSONException unchecked so callers never handle a checked exception.
 */
package com.lorvirel.eb.login;

import android.content.Context;
import android.util.Log;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReqinfo extends JsonReqInfo{
	public static final String PARAM_NAME_username = "username";
	public static final String PARAM_NAME_PASSWORD = "password";
	public String loginName;
	public String password;
	public LoginReqinfo(String loginName, String password){
		this.loginName = loginName;
		this.password = password;
	}
	
	/**
	 * The context is not read. For "u" and "p" the result is
	 * {"action":"login","params":{"username":"u","password":"p"}}, though key order may vary.
	 */
	public static String getJson(Context context, LoginReqinfo reqinfo){
		try{
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_username, reqinfo.loginName);
			param.put(PARAM_NAME_PASSWORD, reqinfo.password);
			jsonO.put("action", "login");
			jsonO.put("params", param);
			String json_text = jsonO.toString();
			Log.i("sino", "getJson");
			return json_text;
		}catch(JSONException ex){
			throw new RuntimeException(ex);
		}
	}
}
