/*
 * Builds the JSON body of a service-list request carrying the app name, a list version number and
 * the platform, in the same msg envelope the keep-alive request uses.
 */
package com.lorvirel.eb.base.servicelist;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListReqInfo extends JsonReqInfo {
	public final static String METHOD_NAME = "serviceList";
	public final static String PARAM_NAME_APPNAME = "appName";
	public final static String PARAM_NAME_VERSION = "version";
	public final static String PARAM_NAME_PLATFORM = "platform";

	public String appname;
	public int version;
	public String platform;

	public ServiceListReqInfo(String appname, int version, String platform) {
		this.appname = appname;
		this.version = version;
		this.platform = platform;
	}

	/**
	 * Produces
	 * {"msg":{"version":…,"type":1,"method":"serviceList","param":{"appName":…,"version":…,"platform":…}}}.
	 * The outer version comes from getVersion(context), while param.version is the request's list
	 * version. A JSONException is rethrown unchecked.
	 */
	public static String getJson(Context context, ServiceListReqInfo req) {
		try {
			JSONObject msgObj = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 1);
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_APPNAME, req.appname);
			param.put(PARAM_NAME_VERSION, req.version);
			param.put(PARAM_NAME_PLATFORM, req.platform);
			msg.put("param", param);
			msgObj.put("msg", msg);
			return msgObj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
