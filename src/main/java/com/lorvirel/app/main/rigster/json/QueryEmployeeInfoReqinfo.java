/*
 * Builds the JSON body for queryEmployeeInfo, which sends only the employee id inside the shared
 * msg envelope with the version from getVersion and type 2. JSONException is rethrown as
 * RuntimeException, so the method returns a string or throws.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryEmployeeInfoReqinfo extends JsonReqInfo {
	public static final String PARAM_NAME_EMPID = "empId";

	public static final String METHOD_NAME = "queryEmployeeInfo";

	public String empId;

	public QueryEmployeeInfoReqinfo(String empId) {
		super();
		this.empId = empId;
	}

	public static String getJson(Context context, QueryEmployeeInfoReqinfo reqInfo) {
		String json = null;

		try {
			JSONObject reqJSON = new JSONObject();
			JSONObject msgJSON = new JSONObject();
			msgJSON.put("version", getVersion(context));
			msgJSON.put("type", 2);
			msgJSON.put("method", METHOD_NAME);
			JSONObject paramJSON = new JSONObject();
			// A null empId removes the key, since org.json put with null drops the mapping, so the
			// server then sees an empty param object.
			paramJSON.put(PARAM_NAME_EMPID, reqInfo.empId);
			msgJSON.put("param", paramJSON);
			reqJSON.put("msg", msgJSON);
			json = reqJSON.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json;
	}
}
