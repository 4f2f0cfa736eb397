/*
 * Turns the raw response string of the policyHandOnloadListCommit call into a
 * PolicyHandOnloadListCommitRspInfo through the static parseJson. It reads the msg envelope,
 * checks its type and method, then fills flag on success or errorMsg on failure; type, method,
 * error and errorMsg are inherited fields set here.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyHandOnloadListCommitRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "policyHandOnloadListCommit";
	
	private static final String FLAG = "flag"; 
	
	public String flag;
	public static PolicyHandOnloadListCommitRspInfo parseJson(String repInfo)
	{
		PolicyHandOnloadListCommitRspInfo info = new PolicyHandOnloadListCommitRspInfo();
		
		try 
		{		
			LorviRelLog.logInfo("rep_info=" + repInfo);
			
			JSONObject jsonObject = new JSONObject(repInfo);
			JSONObject msgObject = jsonObject.getJSONObject("msg");

			info.type = msgObject.getInt("type");
			info.method = msgObject.getString("method");

			// A type other than 3 or a different method name means param is never read, and error
			// is set to 3, the same value the JSONException handler uses.
			if(checkType(info.type, TYPE_VALUE) && checkMethod(info.method, METHOD_VALUE))
			{	
				JSONObject paramObject = msgObject.getJSONObject("param");

				info.error = paramObject.getInt("error");
				if(info.error == 0)
				{
					info.flag = paramObject.getString(FLAG);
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
