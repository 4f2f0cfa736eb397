/*
 * Builds the request text for the checkUserInfoExists call. The instance holds a userId, and the
 * static getJson wraps it as {"msg":{"version","type":2,"method","param":{"userId"}}} and returns
 * that JSON as a string.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUserInfoExistsReqinfo extends JsonReqInfo {
	
	public static final String METHOD_NAME = "checkUserInfoExists";
	
	public static final String PARAM_NAME_USERID = "userId";
	
	public String userId;
	
	public CheckUserInfoExistsReqinfo(String userId){
		this.userId = userId;
		
	}
	
	public static String getJson(Context context,CheckUserInfoExistsReqinfo reqInfo){
	
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			// A null userId leaves the key out of param, because org.json's put with a null value
			// removes the mapping instead of storing it.
			param.put(PARAM_NAME_USERID, reqInfo.userId);
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
