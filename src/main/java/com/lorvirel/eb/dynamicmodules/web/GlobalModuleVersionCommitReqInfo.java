/*
 * Builds the JSON body of the global module version commit request. The msg object holds version,
 * type 3, method globalModule4VersionCommit, and a param object with the six constructor values.
 * msg is then wrapped in an outer object, and the string that results is ready to post.
 */
package com.lorvirel.eb.dynamicmodules.web;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalModuleVersionCommitReqInfo extends JsonReqInfo{
	
	private static final String METHOD_NAME = "globalModule4VersionCommit";
	public static final int TYPE_VALUE = 3;
	private static final String PARAM_NAME_APP_NAME = "appName";
	private static final String PARAM_NAME_VERSION = "version";
	private static final String PARAM_NAME_PLATFORM = "platform";
	private static final String PARAM_NAME_CHANNEL_ID = "channelId";
	private static final String PARAM_NAME_GLOBAL_MODULE_VERSION = "globalModuleVersion";
	private static final String PARAM_NAME_MODULE_NUMS = "moduleNums";

	private String appName;
	private String version;
	private String platform;
	private String channelId;
	private int globalModuleVersion;
	private int moduleNums;

	public GlobalModuleVersionCommitReqInfo(String appName,String version,
			String platform,String channelId,int globalModuleVersion,int moduleNums) {
		this.appName = appName;
		this.version = version;
		this.platform = platform;
		this.channelId = channelId;
		this.globalModuleVersion = globalModuleVersion;
		this.moduleNums = moduleNums;
	}
  
	public static String getJson(Context context,GlobalModuleVersionCommitReqInfo reqInfo) {
		 try{ 
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			// This msg-level version comes from the app through JsonReqInfo and the Context. The
			// param-level version is the caller's argument, so the same key holds two values at
			// different levels.
			msg.put(PARAM_NAME_VERSION, JsonReqInfo.getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_APP_NAME, reqInfo.appName);
			param.put(PARAM_NAME_VERSION, reqInfo.version);
			param.put(PARAM_NAME_PLATFORM, reqInfo.platform);
			param.put(PARAM_NAME_CHANNEL_ID, reqInfo.channelId);
			param.put(PARAM_NAME_GLOBAL_MODULE_VERSION, reqInfo.globalModuleVersion);
			param.put(PARAM_NAME_MODULE_NUMS, reqInfo.moduleNums);
			
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			
			return jsonO.toString();
		}catch (JSONException ex) {
			// JSONException is rethrown unchecked, so callers such as the HTTP op need no
			// handling.
			throw new RuntimeException(ex);
		}
	}


}
