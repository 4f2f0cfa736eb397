/*
 * Builds the saveRegInfoV6 request body from a password and an adSrc value. It also adds the
 * device id held by ApplicationSharedPreferences at the moment getJson runs. The output is msg
 * with version, type 2, the method name and a param object.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRegReqinfo extends JsonReqInfo {

	public String password;
	public String adSrc;
	
	public static final String METHOD_NAME = "saveRegInfoV6";
	public static final String PARAM_NAME_PASSWORD = "password";
	public static final String PARAM_NAME_ADSRC = "adSrc";
	public static final String PARAM_NAME_DEVICEID = "deviceId";
	
	public SaveRegReqinfo(String password, String adSrc){
		this.password = password;
		this.adSrc = adSrc;
	}
	public static String getJson(Context context, SaveRegReqinfo reqinfo) {

		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObjMsg = new JSONObject();

		try{

			jsonObjMsg.put("version", getVersion(context));
			jsonObjMsg.put("type", 2);
			jsonObjMsg.put("method", METHOD_NAME);

			JSONObject paramsObj = new JSONObject();
			// Only the MD5Util digest with the "_isencrypt" suffix is sent; the plain password
			// stays in the public field on the client.
			paramsObj.put(PARAM_NAME_PASSWORD, MD5Util.getMD5Format(reqinfo.password)+"_isencrypt");
			paramsObj.put(PARAM_NAME_ADSRC, reqinfo.adSrc);
			// The device id is read at build time, not in the constructor, so the value current
			// when getJson is called is the one sent.
			paramsObj.put(PARAM_NAME_DEVICEID, ApplicationSharedPreferences.getDeviceId());
			jsonObjMsg.put("param", paramsObj);

			jsonObj.put("msg", jsonObjMsg);

			return jsonObj.toString();

		}catch(JSONException e){
			throw new RuntimeException(e);
		}

	}
}
