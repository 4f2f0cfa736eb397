/*
 * Builds the queryResourceModuleV4 request as JSON text shaped
 * {"msg":{"version","type":4,"method","param":{moduleVers, moduleType, rscVer "V4", userId}}},
 * with version taken from getVersion on the given Context.
 */
package com.lorvirel.app.module.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryResourceModuleReqInfo extends JsonReqInfo {

	public static final String METHOD_NAME = "queryResourceModuleV4"; // 调用名称

	public static final String PARAM_MODULETYPE = "moduleType";

	// 上送本地资源包版本号
	public static final String PARAM_MODULE_VERS = "moduleVers";
	public static final String PARAM_RSCVER = "rscVer";
	public static final String PARAM_USERID = "userId";

	public static String getJson(Context context, String moduleType,
			String moduleVers, String userId) {
		JSONObject msgJobj;
		try {
			JSONObject requestObj = new JSONObject();
			msgJobj = new JSONObject();
			msgJobj.put("version", getVersion(context));
			msgJobj.put("type", 4);
			msgJobj.put("method", METHOD_NAME);
			JSONObject paramJobj = new JSONObject();
			paramJobj.put(PARAM_MODULE_VERS, moduleVers);
			paramJobj.put(PARAM_MODULETYPE, moduleType);
			// The fixed "V4" matches the V4 method name sent alongside it.
			paramJobj.put(PARAM_RSCVER, "V4");
			paramJobj.put(PARAM_USERID, userId);
			msgJobj.put("param", paramJobj);
			requestObj.put("msg", msgJobj);
			return requestObj.toString();
		} catch (JSONException e) {
			// A JSONException is rethrown unchecked, so queryResourceModule gets no string and
			// sends nothing.
			throw new RuntimeException(e);
		}
	}
}
