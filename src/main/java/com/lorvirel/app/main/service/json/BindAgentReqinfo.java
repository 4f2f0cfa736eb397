/*
 * Builds the JSON request string for the bindAgent call. The constructor stores the employee
 * number, bind channel and bind type, and getJson writes them under param beside version, type 2,
 * method and service at the top level of the body, with no msg wrapper.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAgentReqinfo extends JsonReqInfo
{
	public static final String METHOD_NAME = "bindAgent";
	public static final String SERVICE = "service";
	public static final String PARAM_NAME_EMPNO = "empNo";
	public static final String PARAM_NAME_BINDCHANNEL = "bindChannel";
	public static final String PARAM_NAME_BINDTYPE = "bindType";

	public String empNo;
	public String bindChannel;
	public String bindType;


	public BindAgentReqinfo(String empNo, String bindChannel, String bindType)
	{
		super();
		this.empNo = empNo;
		this.bindType = bindType;
		this.bindChannel = bindChannel;
	}


	/**
	 * A JSONException from put is rethrown unchecked, so callers get a RuntimeException rather
	 * than a null string; a null field leaves its key out, since put with null removes the
	 * mapping.
	 */
	public static String getJson(Context context,BindAgentReqinfo message)
	{
		JSONObject body;
		try
		{
			body = new JSONObject();
			body.put("version", getVersion(context));
			body.put("type", 2);
			body.put("method", METHOD_NAME);
			body.put(SERVICE, "empBindService");
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_EMPNO,message.empNo);
			param.put(PARAM_NAME_BINDCHANNEL, message.bindChannel);
			param.put(PARAM_NAME_BINDTYPE, message.bindType);
			body.put("param",param);
			
			return body.toString();
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

}
