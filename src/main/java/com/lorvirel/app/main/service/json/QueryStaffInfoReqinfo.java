/*
 * Builds the queryStaffInfo request for the staffService service. getJson puts version, type,
 * method and service at the top level, places the employee number inside param, and returns the
 * JSON text.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryStaffInfoReqinfo extends JsonReqInfo
{
	public static final String SERVICE = "service";
	public static final String METHOD_NAME = "queryStaffInfo";
	public static final String PARAM_NAME_EMPNO = "empNo";
	public String empNo;

	public QueryStaffInfoReqinfo(String empNo)
	{
		this.empNo = empNo;
	}

	public static String getJson(Context context,
			QueryStaffInfoReqinfo req_info)
	{
		try
		{
			JSONObject obj = new JSONObject();
			
			// Unlike the msg-wrapped requests in this package, these header fields sit directly on
			// the outer object.
			obj.put("version", getVersion(context));
			obj.put("type", 2);
			obj.put("method", METHOD_NAME);
			obj.put(SERVICE, "staffService");
			
			JSONObject param = new JSONObject();

			param.put(PARAM_NAME_EMPNO, req_info.empNo);

			obj.put("param", param);
			return obj.toString();
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}
}
