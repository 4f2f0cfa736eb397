/*
 * Builds the getUrlList request body,
 * {"msg":{"version","type":1,"method":"getUrlList","param":{"version","platform"}}}, filling param
 * from the AppEnvironment instance for the given context.
 */
package com.lorvirel.eb.base.serverurl;

import android.content.Context;

import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUrlListReqInfo extends JsonReqInfo {
	public static final int TYPE_VALUE = 1;
	private static final String METHOD_NAME = "getUrlList";
	private static final String PARAM_NAME_VERSION = "version";
	private static final String PARAM_NAME_PLATFORM = "platform";
	
	public static String getJson(Context context,ServerUrlListReqInfo reqInfo){
		try {
			JSONObject json_obj = new JSONObject();
			JSONObject msg_obj = new JSONObject();
			// Two version values are sent: msg.version from JsonReqInfo.getVersion, and
			// param.version from app_version.
			msg_obj.put("version", getVersion(context));
			msg_obj.put("type", TYPE_VALUE);
			msg_obj.put("method", METHOD_NAME);

			JSONObject param_obj = new JSONObject();
			AppEnvironment app = AppEnvironment.getIntance(context); 
			param_obj.put(PARAM_NAME_VERSION, app.app_version);
			param_obj.put(PARAM_NAME_PLATFORM, app.platform);

			msg_obj.put("param", param_obj);
			json_obj.put("msg", msg_obj);

			return json_obj.toString();
		} catch (JSONException e) {
			// JSONException is rethrown unchecked, so it reaches the caller of
			// ServerUrlListHttpPostOp.getServerUrlList.
			throw new RuntimeException(e);
		}
	}
}
