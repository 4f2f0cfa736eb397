/*
 * Builds the appUpdate request body: msg carries version from getVersion(context), type 1 and
 * method "appUpdate", and msg.param carries app name, version, platform, channel id and user id
 * under camelCase keys.
 */
package com.lorvirel.eb.base.update;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateCheckReqInfo extends JsonReqInfo {

	public static final String METHOD_NAME ="appUpdate";
	public static final String PARAM_NAME_APP_NAME ="appName";
	/**
	 * This "version" goes inside param and is the caller's string, separate from msg.version taken
	 * from the context.
	 */
	public static final String PARAM_NAME_VERSION ="version";	
	public static final String PARAM_NAME_PLATFORM ="platform";
	public static final String PARAM_NAME_CHANNELID = "channelId";
	public static final String PARAM_NAME_USERID = "userId";
	
	public String app_name;
	public String version;
	public String platform;
	public String channel_id;
	public String userId;
	
	public AppUpdateCheckReqInfo(String app_name, String version, String platform, String channel_id, String userId) {
		super();
		this.app_name = app_name;
		this.version = version;
		this.platform = platform;
		this.channel_id = channel_id;
		this.userId = userId;
	}

	public static String getJson(Context context, AppUpdateCheckReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			// Written as a literal 1, matching the TYPE_VALUE the reply parser requires.
			msg.put("type", 1);
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();

			param.put(PARAM_NAME_APP_NAME, reqinfo.app_name);
			param.put(PARAM_NAME_VERSION, reqinfo.version);
			param.put(PARAM_NAME_PLATFORM, reqinfo.platform);
			param.put(PARAM_NAME_CHANNELID, reqinfo.channel_id);
			// A null argument makes put drop that key from param rather than send a JSON null.
			param.put(PARAM_NAME_USERID, reqinfo.userId);

			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
	
}
