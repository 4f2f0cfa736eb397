/*
 * Builds the request text for the medal query. It is a "msg" object holding the app version from
 * JsonReqInfo.getVersion, type 2, method "getUserMadels" and an empty "param", and it is logged
 * before being returned.
 */
package com.lorvirel.app.main.account.parse;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserMadelsReqInfo extends JsonReqInfo {
	
	// 请求类型
	public static final int TYPE_VALUE = 2;
	// 请求方法
	private static final String METHOD_NAME = "getUserMadels";

	public static String getJson(Context context ,GetUserMadelsReqInfo rep) {
		try {
			JSONObject jsonRoot = new JSONObject();
			JSONObject jsonData = new JSONObject();
			jsonData.put("version", JsonReqInfo.getVersion(context));
			// rep is used only to reach static constants, which Java resolves by type, so its
			// value is never read.
			jsonData.put("type", rep.TYPE_VALUE);
			jsonData.put("method", rep.METHOD_NAME);
			JSONObject param = new JSONObject();
			
			jsonData.put("param", param);
			jsonRoot.put("msg", jsonData);
			String result = jsonRoot.toString();
			LorviRelLog.logErrorByClass(GetUserMadelsReqInfo.class.getSimpleName(), result);
			return result;
		} catch (JSONException err) {
			// Wraps the checked JSONException in an unchecked one, so callers need not handle it.
			throw new RuntimeException(err);
		}
	}
}
