/*
 * Parses the queryAddress reply into the error, errorMsg and address fields, and never returns
 * null. A reply whose type or method fails the inherited checks, or that JSON parsing rejects,
 * comes back with error 3 instead of throwing.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAddressRspInfo extends JsonRspInfo 
{
	private static final String METHOD_VALUE = "queryAddress";
	private static final int	TYPE_VALUE = 4;
	
	private static final String	PARAM_NAME_ADDRESS = "address";
	
	public String address;   //当前位置地址
	
	public QueryAddressRspInfo() 
	{
		
	}
	
	public static QueryAddressRspInfo parseJson(String content) 
	{
		JSONObject	msg_obj;
		QueryAddressRspInfo  rspInfo = new QueryAddressRspInfo();
		
		try 
		{
			LorviRelLog.logError("rsp_info=" + content);
			JSONObject	jsonO = new JSONObject(content);
			msg_obj = jsonO.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");		
			rspInfo.method = msg_obj.getString("method");
			
			if(checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))
			{
				JSONObject	param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				// Only a zero error reads address; a missing address key throws and turns the
				// result into error 3.
				if(rspInfo.error == 0)
				{
					rspInfo.address = param_obj.getString(PARAM_NAME_ADDRESS);
				}
				else
				{
					// isNull is true for a missing key as well as for a JSON null, so an absent
					// errorMsg yields null rather than an exception.
					if(param_obj.isNull("errorMsg"))
						rspInfo.errorMsg = null;
					else rspInfo.errorMsg = param_obj.getString("errorMsg");
				}
			}
			else
			{
				rspInfo.error = 3;
			}
		} 
		catch (JSONException e) 
		{
			rspInfo.error = 3;
			e.printStackTrace();		
		}
		return rspInfo;
	}


}
