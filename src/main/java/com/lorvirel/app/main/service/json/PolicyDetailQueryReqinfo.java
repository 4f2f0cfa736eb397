/*
 * Builds the policyDetailQuery request. The constructor holds a policy number, and getJson wraps
 * it as msg.param.policyNo under a version, type and method header, then returns the JSON text.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyDetailQueryReqinfo extends JsonReqInfo
{
	public static final String METHOD_NAME = "policyDetailQuery";
	public static final String PARAM_NAME_POLICYNO = "policyNo";
	public String policyNo;

	public PolicyDetailQueryReqinfo(String policyNo)
	{
		this.policyNo = policyNo;
	}

	public static String getJson(Context context,
			PolicyDetailQueryReqinfo req_info)
	{
		try
		{
			JSONObject obj = new JSONObject();

			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			// The literal type 3 matches the TYPE_VALUE that PolicyDetailQueryRspinfo requires in
			// the reply.
			msg.put("type", 3);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_POLICYNO, req_info.policyNo);

			msg.put("param", param);
			obj.put("msg", msg);

			return obj.toString();
		}
		catch (JSONException e)
		{
			// JSON errors are rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
}
