/*
 * Parses the nearest-branch reply. Once type and method pass checkType and checkMethod, a zero
 * error fills branchInfoList from the param.list array, one BranchInfo per element. A nonzero
 * error keeps the list null and copies errorMsg. Failures never escape as exceptions; they set
 * error 3, and the object is still returned.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.tools.near.BranchInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryNearCityBranchInfoRspInfo extends JsonRspInfo 
{
	private static final String METHOD_VALUE = "queryNearCityBranchInfo";
	private static final int	TYPE_VALUE = 4;
	
	private static final String	PARAM_NAME_BRANCH_CODE = "branchCode";
	private static final String	PARAM_NAME_BRANCH_NAME = "branchName";
	private static final String	PARAM_NAME_ADDRESS = "address";	
	private static final String	PARAM_NAME_PHONE = "phone";	
	private static final String	PARAM_NAME_POST_CODE = "postCode";
	private static final String	LIST = "list";	
	
	/**
	 * Set to a new Vector only on the error-0 path. If a later element then fails to parse, the
	 * partly filled Vector stays here while error becomes 3, so readers must check error first.
	 */
	public Vector<BranchInfo> branchInfoList = null;
	
	public QueryNearCityBranchInfoRspInfo() 
	{
		
	}
	
	public static QueryNearCityBranchInfoRspInfo parseJson(String content) 
	{
		JSONObject	msg_obj;
		QueryNearCityBranchInfoRspInfo  rspInfo = new QueryNearCityBranchInfoRspInfo();
		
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
					// Created before list is read, so an empty array yields an empty Vector rather
					// than null.
					rspInfo.branchInfoList = new Vector<BranchInfo>();
					
					JSONArray  list = param_obj.getJSONArray(LIST);//拿到集合数组
					
					for(int i = 0; i < list.length(); i++)
					{
						// Every element must carry all five string keys. One missing key throws
						// JSONException and drops the whole result to error 3: two valid entries
						// followed by one without phone give error 3, not a two-item list.
						String branchCode = list.getJSONObject(i).getString(PARAM_NAME_BRANCH_CODE);
						String branchName = list.getJSONObject(i).getString(PARAM_NAME_BRANCH_NAME);
						String address = list.getJSONObject(i).getString(PARAM_NAME_ADDRESS);
						String phone = list.getJSONObject(i).getString(PARAM_NAME_PHONE);
						String postCode = list.getJSONObject(i).getString(PARAM_NAME_POST_CODE);
						BranchInfo branchInfo = new BranchInfo(branchCode, branchName, address, phone, postCode);
						rspInfo.branchInfoList.add(branchInfo);
					}					
				}
				else
				{
					rspInfo.branchInfoList = null;
					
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
