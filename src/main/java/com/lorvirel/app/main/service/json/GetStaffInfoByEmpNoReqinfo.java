/*
 * Builds the request body for the getStaffInfoByEmpNo call: the constructor stores the two ids,
 * and getJson nests them under msg.param beside the version, type and method header, then returns
 * the serialized text.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStaffInfoByEmpNoReqinfo extends JsonReqInfo
{
	public static final String METHOD_NAME = "getStaffInfoByEmpNo";
	public static final String PARAM_NAME_EMPNO = "empNo";
	public static final String PARAM_NAME_EFSUSERID = "efsUserId";

	public String efsUserId;
	public String empNo;

	public GetStaffInfoByEmpNoReqinfo(String efsUserId, String empNo)
	{
		this.efsUserId = efsUserId;
		this.empNo = empNo;
	}

	public static String getJson(Context context,
			GetStaffInfoByEmpNoReqinfo req_info)
	{
		try
		{
			JSONObject obj = new JSONObject();

			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			// The type is the literal 2, which is the TYPE_VALUE the matching
			// GetStaffInfoByEmpNoRspinfo parser checks for in the reply.
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_EFSUSERID, req_info.efsUserId);
			param.put(PARAM_NAME_EMPNO, req_info.empNo);

			msg.put("param", param);
			obj.put("msg", msg);

			return obj.toString();
		}
		catch (JSONException e)
		{
			// A JSONException is rethrown unchecked, so callers have no checked exception to
			// handle.
			throw new RuntimeException(e);
		}
	}
}
