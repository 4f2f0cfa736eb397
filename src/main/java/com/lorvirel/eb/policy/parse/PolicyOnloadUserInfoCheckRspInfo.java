/*
 * Parses the policyOnloadUserInfoCheck response into a PolicyOnloadUserInfoCheckRspInfo through
 * the static parseJson, matching msg.type 3 and the method name before reading param. On error 0
 * it fills flag, mobileIsSame and msg; on any other error it fills only errorMsg.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyOnloadUserInfoCheckRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "policyOnloadUserInfoCheck";
	
	private static final String FLAG = "flag";
	private static final String MOBILE_IS_SAME = "mobileIsSame";
	private static final String MESSAGE = "message";
	
	public String flag;
	public String mobileIsSame;
	public String msg; 			//取自响应中的 message 字段
	
	/**
	 * Returns the new instance rather than null, with error 3 when the envelope is malformed or
	 * names another type or method.
	 */
	public static PolicyOnloadUserInfoCheckRspInfo parseJson(String repInfo)
	{
		PolicyOnloadUserInfoCheckRspInfo info = new PolicyOnloadUserInfoCheckRspInfo();
		
		try 
		{		
			LorviRelLog.logInfo("rep_info=" + repInfo);
			
			JSONObject jsonObject = new JSONObject(repInfo);
			JSONObject msgObject = jsonObject.getJSONObject("msg");

			info.type = msgObject.getInt("type");
			info.method = msgObject.getString("method");

			if(checkType(info.type, TYPE_VALUE) && checkMethod(info.method, METHOD_VALUE))
			{	
				JSONObject paramObject = msgObject.getJSONObject("param");

				info.error = paramObject.getInt("error");
				
				if(info.error == 0)
				{
					// Only flag is mandatory here; mobileIsSame and message may be absent or JSON
					// null and then stay null, e.g. param {"error":0,"flag":"1"} yields
					// mobileIsSame null and msg null.
					info.flag = paramObject.getString(FLAG);
					
					if(paramObject.isNull(MOBILE_IS_SAME))
						info.mobileIsSame = null;
					else
						info.mobileIsSame = paramObject.getString(MOBILE_IS_SAME);
					
					if(paramObject.isNull(MESSAGE))
						info.msg = null;
					else
						info.msg = paramObject.getString(MESSAGE);
				}
				else
				{
					if(paramObject.isNull("errorMsg"))
						info.errorMsg = null;
					else
						info.errorMsg = paramObject.getString("errorMsg");
				}
			}
			else {
				info.error = 3;
			}
		} catch (JSONException e) {
			info.error =  3;
			e.printStackTrace();
		}
		return info;
	}
}
