/*
 * Parses the hospital-list reply of one branch. After the type and method checks pass, a zero
 * error builds hospitalInfoList from param.list, one HospitalInfo per element. Otherwise the list
 * stays null and errorMsg is copied. Every JSON failure or failed check becomes error 3 on a
 * returned object instead of an exception.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.tools.near.HospitalInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySpecBranchHospitalRspInfo extends JsonRspInfo 
{
	private static final String METHOD_VALUE = "querySpecBranchHospital";
	private static final int	TYPE_VALUE = 4;
	
	private static final String	PARAM_NAME_NAME = "name";
	private static final String	PARAM_NAME_ADDRESS = "address";	
	private static final String	PARAM_NAME_PHONE_NO = "phoneNo";	
	private static final String	LIST = "list";	
	
	/**
	 * Non-null only once the error-0 path starts. A parse failure after that leaves a partial
	 * Vector here alongside error 3, so error decides validity, not this field.
	 */
	public Vector<HospitalInfo> hospitalInfoList = null;
	
	public QuerySpecBranchHospitalRspInfo() 
	{
		
	}
	
	public static QuerySpecBranchHospitalRspInfo parseJson(String content) 
	{
		JSONObject	msg_obj;
		QuerySpecBranchHospitalRspInfo  rspInfo = new QuerySpecBranchHospitalRspInfo();
		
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
				
				if(rspInfo.error == 0)
				{
					rspInfo.hospitalInfoList = new Vector<HospitalInfo>();
					
					// getJSONArray throws if list is absent or is not an array, which sends the
					// result to error 3 like any other parse failure.
					JSONArray  list = param_obj.getJSONArray(LIST);//拿到集合数组
					
					for(int i = 0; i < list.length(); i++)
					{
						// Each element needs name, address and phoneNo. The phone key here is
						// phoneNo, unlike the phone key in branch replies.
						String name = list.getJSONObject(i).getString(PARAM_NAME_NAME);
						String address = list.getJSONObject(i).getString(PARAM_NAME_ADDRESS);
						String phoneNo = list.getJSONObject(i).getString(PARAM_NAME_PHONE_NO);
						HospitalInfo hospitalInfo = new HospitalInfo(name, address, phoneNo);
						rspInfo.hospitalInfoList.add(hospitalInfo);
					}					
				}
				else
				{
					rspInfo.hospitalInfoList = null;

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
