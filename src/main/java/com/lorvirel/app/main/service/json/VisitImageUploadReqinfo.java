/*
 * Builds the visitImageUpload request carrying a user id and an idBase64 string. getJson places
 * both inside param and adds version, appName, platform and method to the top-level object. It
 * uses no msg wrapper and no type field, and returns the JSON text.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitImageUploadReqinfo extends JsonReqInfo
{
	public static final String METHOD_NAME = "visitImageUpload";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_idBase64 = "idBase64";

	public String userId;
	public String idBase64;

	public VisitImageUploadReqinfo(String userId, String idBase64)
	{
		this.userId = userId;
		this.idBase64 = idBase64;
	}

	public static String getJson(Context context,
			VisitImageUploadReqinfo req_info)
	{
		try
		{
			JSONObject obj = new JSONObject();
			JSONObject param = new JSONObject();
			// idBase64 is written as given; this class does no encoding itself.
			param.put(PARAM_NAME_idBase64, req_info.idBase64);
			param.put(PARAM_NAME_userId, req_info.userId);

			obj.put("version", getVersion(context));
			obj.put("appName", "com.lorvirel.app");
			obj.put("platform", "01");
			obj.put("method", METHOD_NAME);
			obj.put("param", param);

			return obj.toString();
		}
		catch (JSONException e)
		{
			// JSON errors are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
