/*
 * Builds the JSON body for the "appUpdate" request. The constructor stores the app name, version,
 * platform, channel id and user id. getJson wraps them as
 * {"msg":{"version":…,"type":1,"method":"appUpdate","param":{…}}}, where param holds the five
 * stored values.
 */
package com.lorvirel.app.common.downLoadApk;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateCheckReqInfo extends JsonReqInfo
{
	public static final String METHOD_NAME = "appUpdate";

	public static final String PARAM_NAME_APP_NAME         = "appName";
	public static final String PARAM_NAME_VERSION          = "version";
	public static final String PARAM_NAME_PLATFORM         = "platform";
	public static final String PARAM_NAME_CHANNELID        = "channelId";
	public static final String PARAM_NAME_USERID           = "userId";
	
	public String app_name;
	public String version;
	public String platform;
	public String channel_id;
	public String userId;
	
	public AppUpdateCheckReqInfo(String app_name, String version, String platform, String channel_id, String userId)
	{
		this.app_name=app_name;
		this.version=version;
		this.platform = platform;
		this.channel_id = channel_id;
		this.userId	= userId;
	}
	
	public static String getJson(Context context, AppUpdateCheckReqInfo reqInfo)
	{
		try
		{
			JSONObject tmpMsg;
			JSONObject msg;
			
			tmpMsg = new JSONObject();
			// This outer version comes from JsonReqInfo.getVersion(context). It is separate from
			// the version inside param, which is the value the caller passed in.
			tmpMsg.put(PARAM_NAME_VERSION,                  JsonReqInfo.getVersion(context));
			tmpMsg.put("type",                              1);
			tmpMsg.put("method",                            AppUpdateCheckReqInfo.METHOD_NAME);

			JSONObject paramJson = new JSONObject();
			// With org.json, putting a null value removes the key, so a null field is left out of
			// param rather than sent as null.
			paramJson.put(PARAM_NAME_APP_NAME,           reqInfo.app_name);
			paramJson.put(PARAM_NAME_VERSION,            reqInfo.version);
			paramJson.put(PARAM_NAME_PLATFORM,            reqInfo.platform);
			paramJson.put(PARAM_NAME_CHANNELID,            reqInfo.channel_id);
			paramJson.put(PARAM_NAME_USERID,            reqInfo.userId);
			tmpMsg.put("param",                             paramJson);

			msg = new JSONObject();
			msg.put("msg", tmpMsg);

			return msg.toString();
		}
		catch (JSONException e)
		{
			// JSONException is rethrown unchecked, so callers get a RuntimeException instead of a
			// checked exception.
			throw new RuntimeException(e);
		}
	}
}
