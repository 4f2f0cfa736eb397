/*
 * Serializes device and app details from an AppEnvironment into the aeReport request. It uses the
 * same msg envelope of version, type and method as the other request classes, with one param entry
 * per PARAM_NAME_ constant. The PARAM_NAME_ strings are the wire keys, so changing a constant's
 * value changes the request the server receives. getJson dereferences appEnvironment for every
 * entry, so it must be non-null.
 */
package com.lorvirel.app.common.report;

import android.content.Context;
import android.util.Log;

import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活事件上报请求信息实体类
 */
public class AeReqInfo extends JsonReqInfo {
	public AppEnvironment appEnvironment;

	public AeReqInfo(AppEnvironment appEnvironment) {
		this.appEnvironment = appEnvironment;
	}

	/**
	 * Type 1 is shared with loginInfoReport, so only the method name tells the two requests apart.
	 */
	public static final int TYPE_VALUE = 1;

	public static final String METHOD_NAME = "aeReport";

	public static final String PARAM_NAME_DEVICE_TYPE = "deviceType";

	public static final String PARAM_NAME_IMEI = "imeiNo";

	public static final String PARAM_NAME_OPERATE_SYSTEM = "operateSystem";

	public static final String PARAM_NAME_SCREEN_WIDTH = "screenWidth";

	public static final String PARAM_NAME_SCREEN_HEIGHT = "screenHeight";

	public static final String PARAM_NAME_MODEL = "model";

	public static final String PARAM_NAME_SCREEN_SIZE = "screenSize";

	public static final String PARAM_NAME_ISP = "isp";

	public static final String PARAM_NAME_APP_VERSION = "appVersion";

	public static final String PARAM_NAME_DEVICE_TOKEN = "deviceToken";

	public static final String PARAM_NAME_IMSI = "imsiNo";

	public static final String PARAM_NAME_SYSTEM_VERSION = "systemVersion";

	public static final String PARAM_NAME_PUBLIC_ACCOUNT_ID = "publicAccountId";

	/**
	 * 将激活事件上报请求信息转换为JSON字符串
	 * 
	 * @param reqinfo
	 */
	public static String getJson(Context context, AeReqInfo reqinfo) {
		String jsonString = "";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();

			param.put(PARAM_NAME_DEVICE_TYPE, reqinfo.appEnvironment.platform);
			param.put(PARAM_NAME_IMEI, reqinfo.appEnvironment.imei);
			// The operateSystem key is filled from network_operator, while system_version goes
			// under systemVersion.
			param.put(PARAM_NAME_OPERATE_SYSTEM,
					reqinfo.appEnvironment.network_operator);
			param.put(PARAM_NAME_SCREEN_WIDTH,
					reqinfo.appEnvironment.screen_width);
			param.put(PARAM_NAME_SCREEN_HEIGHT,
					reqinfo.appEnvironment.screen_height);
			param.put(PARAM_NAME_MODEL, reqinfo.appEnvironment.model);
			param.put(PARAM_NAME_SCREEN_SIZE,
					reqinfo.appEnvironment.screen_size);
			// isp is always sent as an empty string, whatever appEnvironment holds.
			param.put(PARAM_NAME_ISP, "");
			param.put(PARAM_NAME_APP_VERSION, reqinfo.appEnvironment.app_version);
			Log.i("sino", "reqinfo.appEnvironment.device_token="+reqinfo.appEnvironment.device_token);
			// A null field such as an unset device_token removes the key from param rather than
			// sending JSON null. For example, a null token means no deviceToken key at all.
			param.put(PARAM_NAME_DEVICE_TOKEN, reqinfo.appEnvironment.device_token);
			param.put(PARAM_NAME_IMSI, reqinfo.appEnvironment.imsi);
			param.put(PARAM_NAME_SYSTEM_VERSION,
					reqinfo.appEnvironment.system_version);
			param.put(PARAM_NAME_PUBLIC_ACCOUNT_ID,
					reqinfo.appEnvironment.publicAccountId);

			msg.put("param", param);
			jsonObject.put("msg", msg);

			jsonString = jsonObject.toString();
		} catch (JSONException e) {

			// The JSONException is rethrown unchecked, so the empty default is never returned.
			throw new RuntimeException(e);
		}
		return jsonString;
	}
}
