/*
 * Builds the JSON body of the login request. The constructor holds the three credentials, and
 * getJson nests them as msg.param beside the app version, type 2 and method "login". The result
 * has the shape {"msg":{"version":..,"type":2,"method":"login","param":{..}}}.
 */
package com.lorvirel.eb.login.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReqinfo extends JsonReqInfo{
	public static final String METHOD_NAME = "login";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_EMAIL = "email";
	public static final String PARAM_NAME_PASSWORD = "password";
	public String mobleNo;
	public String	 email;
	public String password;

	public LoginReqinfo(String mobleNo,String email ,String password){
		this.mobleNo = mobleNo;
		this.email = email;
		this.password = password;
	}
	
	public static String getJson(Context context,LoginReqinfo param){
		JSONObject reqJson = null;
		
		try{
			reqJson = new JSONObject();
			JSONObject msg = new JSONObject();
			// msg is attached before it is filled; the later puts still show up, because the
			// parent holds the same JSONObject.
			reqJson.put("msg", msg);
			msg.put("version", getVersion(context));
			msg.put("type",2);
			msg.put("method", LoginReqinfo.METHOD_NAME);
			JSONObject paramJson = new JSONObject();
			msg.put("param", paramJson);
			// org.json drops a key whose value is null, so a missing mobile number or email is
			// simply left out of param.
			paramJson.put(PARAM_NAME_MOBILENO, param.mobleNo);
			paramJson.put(PARAM_NAME_EMAIL, param.email);
			paramJson.put(PARAM_NAME_PASSWORD, param.password);
		}catch(JSONException je){
			throw new RuntimeException(je);
		}
		return reqJson.toString();
	}
	
}
