/*
 * Builds the updateUserPassword request from a userId, the current password and a new password.
 * getJson places the version, type 2 and the method under "msg", puts the three values into a
 * nested param object, and returns the serialised string.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserPasswordReqinfo extends JsonReqInfo {

	public String userId;
	
	public String orgPassword;
	
	public String newPassword;
	
	public static final String METHOD_NAME = "updateUserPassword";
	
	public static final String PARAM_NAME_USERID = "userId";
	public static final String PARAM_NAME_ORGPASSWORD = "orgPassword";
	public static final String PARAM_NAME_NEWPASSWORD = "newPassword";
		
	public UpdateUserPasswordReqinfo(String userId,String orgPassword,String newPassword){	 
		this.userId = userId;
		this.orgPassword = orgPassword;
		this.newPassword = newPassword;
	}
	
	public static String getJson(Context context,UpdateUserPasswordReqinfo reqInfo){
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_USERID, reqInfo.userId);
			// Both passwords are put into param exactly as given; getJson does not transform or
			// check them.
			param.put(PARAM_NAME_ORGPASSWORD, reqInfo.orgPassword);
			param.put(PARAM_NAME_NEWPASSWORD, reqInfo.newPassword);
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException e) {
			// A JSONException becomes a RuntimeException, so failures propagate without a checked
			// signature.
			throw new RuntimeException(e);
		}
	}
}
