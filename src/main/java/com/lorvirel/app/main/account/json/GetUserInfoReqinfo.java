/*
 * Builds a getUserInfo request by hand rather than through putJson. The msg object holds the
 * version from getVersion, type 2, the method name, and a param object with the userId from the
 * instance's public field under the userId key.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoReqinfo extends JsonReqInfo {
	
	public static final String METHOD_NAME ="getUserInfo";
	public static final String PARAM_NAME_USERID = "userId";
	
	
	public String userId;
	
	
	public  GetUserInfoReqinfo(String userId){
		this.userId = userId;
	}
	
	

	public static String getJson(Context context,GetUserInfoReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jMsg = new JSONObject();
			jMsg.put("version", getVersion(context));
			jMsg.put("type", 2);
			jMsg.put("method", METHOD_NAME);
			JSONObject jParam= new JSONObject();
			// The public field is read at this point, so a change made after construction is what
			// gets sent; a null userId omits the key.
			jParam.put(PARAM_NAME_USERID, reqInfo.userId);
			
			jMsg.put("param", jParam);
			jo.put("msg", jMsg);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
