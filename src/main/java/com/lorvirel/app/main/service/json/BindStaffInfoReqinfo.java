/*
 * Builds the JSON request string for bindStaffInfo from a user id, employee number and bind type.
 * The constructor stores the three values, and getJson nests them as body.msg.param, with version,
 * type 2 and method beside param inside msg; BindStaffInfoRspinfo reads a reply of the same msg
 * shape.
 */
package com.lorvirel.app.main.service.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BindStaffInfoReqinfo extends JsonReqInfo 
{
	public static final String METHOD_NAME = "bindStaffInfo";
	public static final String PARAM_NAME_EFSUSERID = "efsUserId";
	public static final String PARAM_NAME_EMPNO= "empNo";
	public static final String PARAM_NAME_BINDTYPE = "bindType";

	public String efsUserId;
	public String empNo;
	public String bindType;


	public BindStaffInfoReqinfo(String efsUserId,String empNo,String bindType) 
	{
		super();
		this.efsUserId = efsUserId;
		this.empNo = empNo;
		this.bindType = bindType;
	}


	/**
	 * Any JSONException is wrapped in a RuntimeException; a null field is dropped from param
	 * rather than sent as JSON null.
	 */
	public static String getJson(Context context,BindStaffInfoReqinfo message)
	{
		JSONObject body;
		try {
			body = new JSONObject();
			
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_EFSUSERID,message.efsUserId);
			param.put(PARAM_NAME_EMPNO,message.empNo);
			param.put(PARAM_NAME_BINDTYPE,message.bindType);
			
			msg.put("param",param);
			body.put("msg", msg);
			
			return body.toString();
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}
	
}
