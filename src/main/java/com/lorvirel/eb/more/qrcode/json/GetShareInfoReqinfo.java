/*
 * Builds the JSON body for a share-info query. The constructor only stores the user id. The static
 * getJson wraps version, type 1 and method getShareInfo in a msg object, adds a param object with
 * that id and a fixed platform code, and returns the result as a string.
 */
package com.lorvirel.eb.more.qrcode.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareInfoReqinfo extends JsonReqInfo{  
	
	public static final int TYPE_VALUE = 1;
	private static final String METHOD_NAME = "getShareInfo";
	
	private static final String PARAM_NAME_USER_ID = "userId";
	private static final String PARAM_NAME_PLATFROM = "platform";
	private static final String PLATFROM_VALUE = "01";
	
	
	private String userId;	
	
	public GetShareInfoReqinfo(String userId){
		this.userId=userId;
		
	}
	
	public static String getJson(Context context,GetShareInfoReqinfo reqInfo){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			// A null userId leaves the key out entirely, because put with a null value removes the
			// mapping instead of writing JSON null.
			param.put(PARAM_NAME_USER_ID, reqInfo.userId);
			param.putOpt(PARAM_NAME_PLATFROM,PLATFROM_VALUE);
			
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			return jsonO.toString();
		} catch (JSONException e) {
			// JSONException is rethrown unchecked, so callers get either the body string or a
			// RuntimeException, never null.
			throw new RuntimeException (e);
		}

		
	}
	
	
	

}
