/*
 * Builds the JSON request body for the visitImageUpload call: the constructor stores a user id and
 * a Base64 string, and getJson nests them under param beside version, appName, platform and
 * method. JSON errors are rethrown unchecked.
 */
package com.lorvirel.eb.callback;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitImageUploadReqinfo extends JsonReqInfo{
	
	public static final String METHOD_NAME = "visitImageUpload";
	public static final String PARAM_NAME_idBase64 = "idBase64";
	public static final String PARAM_NAME_userId = "userId";

	
	public String userId;
	public String idBase64;
	
	public VisitImageUploadReqinfo(String userId, String idBase64) {
		super();
		this.userId = userId;
		this.idBase64 = idBase64;
	}
	
	public static String getJson(Context context, VisitImageUploadReqinfo reqinfo)
	{
		try {
			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			
			// A null idBase64 or userId is left out of param rather than sent as JSON null,
			// because put with a null value removes the key.
			param.put(PARAM_NAME_idBase64, reqinfo.idBase64);
			param.put(PARAM_NAME_userId, reqinfo.userId);
			
			jsonO.put("version", getVersion(context));
			jsonO.put("appName", "com.lorvirel.app");
			jsonO.put("platform", "01");
			jsonO.put("method", METHOD_NAME);
			jsonO.put("param", param);
			
			return jsonO.toString();
			
		} catch (JSONException ex) 
		{
			throw new RuntimeException(ex);
		}
	}

}
