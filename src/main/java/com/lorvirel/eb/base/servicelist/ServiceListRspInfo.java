/*
 * Parses a service-list reply. It reads type and method from the msg envelope and, when checkType
 * and checkMethod accept them against 1 and "serviceList", reads the error code, list version and
 * address array from param.
 */
package com.lorvirel.eb.base.servicelist;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListRspInfo extends JsonRspInfo {
	public static final int TYPE_VALUE = 1;

	public static final String METHOD_VALUE = "serviceList";

	public static final String VERSION = "version";
	public static final String LIST = "list";

	public int version;
	/**
	 * Initialized here, so a failed or mismatched parse still yields an empty list rather than
	 * null.
	 */
	public Vector<String> list = new Vector<String>();

	/**
	 * Any JSONException, or a type or method mismatch, sets error to 3. Fields parsed before the
	 * failure stay set, so list may be partly filled.
	 */
	public static ServiceListRspInfo parseJson(String str) {
		ServiceListRspInfo result = new ServiceListRspInfo();
		try {
			LorviRelLog.logInfo(str);
			JSONObject jsonObj = new JSONObject(str);
			JSONObject msgObj = jsonObj.getJSONObject("msg");
			result.type = msgObj.getInt("type");
			result.method = msgObj.getString("method");
			if (checkType(result.type, TYPE_VALUE) && checkMethod(result.method, METHOD_VALUE)) {
				JSONObject param = msgObj.getJSONObject("param");
				result.error = param.getInt("error");
				result.version = param.getInt(VERSION);
				JSONArray jsonArray = param.getJSONArray(LIST);
				for (int i = 0; i < jsonArray.length(); i++) {
					// optString gives each element's string form instead of throwing when an entry
					// is not a string.
					String sj = jsonArray.optString(i);
					result.list.add(sj);
				}
			} else {
				result.error = 3;
			}
		} catch (JSONException e) {
			result.error = 3;
			e.printStackTrace();
		}
		return result;
	}
}
