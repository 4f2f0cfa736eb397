/*
 * Produces the getLoginInfo request, which has no arguments. The constructor stores nothing, and
 * getJson emits the standard msg envelope with the version, type 2 and the method name.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MasGetLoginInfoReqinfo extends JsonReqInfo {
	
	public static final String METHOD_NAME = "getLoginInfo";
	
	public MasGetLoginInfoReqinfo(){
		
	}
	
	public static String getJson(Context context,MasGetLoginInfoReqinfo reqInfo){
	
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			// An empty param object is still attached, so this request has the same shape as calls
			// that do carry arguments.
			JSONObject param = new JSONObject();
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
