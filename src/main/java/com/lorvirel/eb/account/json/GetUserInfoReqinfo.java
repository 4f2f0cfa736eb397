/*
 * Holds a userId and turns it into the getUserInfo request string. getJson nests the version, type
 * 2, the method and a param object holding only userId under a top-level "msg" key.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoReqinfo extends JsonReqInfo {
	
	public static final String METHOD_NAME = "getUserInfo";
	
	public static final String PARAM_NAME_USERID = "userId";
	
	public String userId;
	
	public GetUserInfoReqinfo(String userId){
		this.userId = userId;		
	}
	
	public static String getJson(Context context,GetUserInfoReqinfo reqInfo){
	
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			// If userId is null, the param object goes out empty, because put with a null value
			// drops the key.
			param.put(PARAM_NAME_USERID, reqInfo.userId);
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
