/*
 * Builds the JSON body for the aeReport request from the fields of an AppEnvironment. The body has
 * the shape {"msg":{"version","type","method","param":{...}}}, where param carries the device
 * values under the PARAM_NAME_ keys. AeReportServer passes the resulting string to HttpPostOp.
 */
package com.lorvirel.eb.base.report;

import android.content.Context;
import android.util.Log;

import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AeReqInfo extends JsonReqInfo {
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
	 * Source of every param value; getJson reads it directly, so a null here throws
	 * NullPointerException inside getJson.
	 */
	public AppEnvironment appEnvironment;

	public AeReqInfo(AppEnvironment appEnvironment) {
		this.appEnvironment = appEnvironment;
	}

	public static String getJson(Context context, AeReqInfo reqinfo) {
		try {
			JSONObject json_obj = new JSONObject();
			JSONObject msg_obj = new JSONObject();
			// getVersion comes from JsonReqInfo; type and method name the call, and AeRspInfo
			// checks the reply for the same pair, 1 and aeReport.
			msg_obj.put("version", getVersion(context));
			msg_obj.put("type", TYPE_VALUE);
			msg_obj.put("method", METHOD_NAME);

			JSONObject param_obj = new JSONObject();
			param_obj.put(PARAM_NAME_DEVICE_TYPE,
					reqinfo.appEnvironment.platform);
			param_obj.put(PARAM_NAME_IMEI, reqinfo.appEnvironment.imei);
			// The network_operator value goes under the operateSystem key, and isp below is sent
			// as an empty string rather than a device value.
			param_obj.put(PARAM_NAME_OPERATE_SYSTEM,
					reqinfo.appEnvironment.network_operator);
			param_obj.put(PARAM_NAME_SCREEN_WIDTH,
					reqinfo.appEnvironment.screen_width);
			param_obj.put(PARAM_NAME_SCREEN_HEIGHT,
					reqinfo.appEnvironment.screen_height);
			param_obj.put(PARAM_NAME_MODEL, reqinfo.appEnvironment.model);
			param_obj.put(PARAM_NAME_SCREEN_SIZE,
					reqinfo.appEnvironment.screen_size);
			param_obj.put(PARAM_NAME_ISP, "");
			param_obj.put(PARAM_NAME_APP_VERSION,
					reqinfo.appEnvironment.app_version);
			
			// Logs the device token under the tag sino before it is added to the body.
			Log.i("sino", "reqinfo.appEnvironment.device_token="+reqinfo.appEnvironment.device_token);
			param_obj.put(PARAM_NAME_DEVICE_TOKEN,
					reqinfo.appEnvironment.device_token);

			param_obj.put(PARAM_NAME_IMSI, reqinfo.appEnvironment.imsi);
			param_obj.put(PARAM_NAME_SYSTEM_VERSION,
					reqinfo.appEnvironment.system_version);
			param_obj.put(PARAM_NAME_PUBLIC_ACCOUNT_ID,
					reqinfo.appEnvironment.publicAccountId);

			msg_obj.put("param", param_obj);
			json_obj.put("msg", msg_obj);

			return json_obj.toString();
		} catch (JSONException e) {
			// JSONException is rethrown unchecked, so it surfaces on the caller's thread; in
			// AeReportServer that is the worker, whose catch prints it and leaves the flag
			// unchanged.
			throw new RuntimeException(e);
		}
	}
}
