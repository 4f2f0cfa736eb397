/*
 * Parses the checkBindStatus reply into public fields. The raw string is logged, then msg.type and
 * msg.method are checked against 2 and checkBindStatus before msg.param is read. A mismatch or any
 * exception, including a missing key, leaves error set to a fixed Chinese server-data error text,
 * so parseJson never returns null.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class CheckBindStatusRspinfo extends JsonRspInfo 
{
	public static final String PARAM_ERROR = "error";
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_EMPNO = "empNo";
	public static final String PARAM_EMPNAME = "empName";
	public static final String PARAM_MESSAGE = "message";
	public static final String METHOD_VALUE = "checkBindStatus";
	public static final int TYPE_VALUE = 2;
	

	public String error;
	public String flag;
	public String empNo;
	public String empName;
	public String message;


	public static CheckBindStatusRspinfo parseJson(String value)
	{
		CheckBindStatusRspinfo rspObj = new CheckBindStatusRspinfo();
		
		try 
		{
			LorviRelLog.logInfo(value);
			
			//解析
			JSONObject _body = new JSONObject(value);
			
			JSONObject msg = _body.getJSONObject("msg");
			
			rspObj.type = msg.getInt("type");
			rspObj.method = msg.getString("method");
			
			
			if(checkType(rspObj.type,TYPE_VALUE)&&checkMethod(rspObj.method,METHOD_VALUE))
			{
				JSONObject param = msg.getJSONObject("param");
				
				// On error "0", flag "Y" fills flag, empName, empNo and error, while any other
				// flag fills flag, message and error; a non-"0" error copies only error and leaves
				// flag null.
				if(param.getString(PARAM_ERROR).equals("0"))
				{
					if(param.getString(PARAM_FLAG).equals("Y"))
					{
						rspObj.flag =param.getString(PARAM_FLAG);
						rspObj.empName = param.getString(PARAM_EMPNAME);
						rspObj.empNo = param.getString(PARAM_EMPNO);
						rspObj.error = param.getString(PARAM_ERROR);
					}
					else
					{
						rspObj.flag =param.getString(PARAM_FLAG);
						rspObj.message =param.getString(PARAM_MESSAGE);
						rspObj.error = param.getString(PARAM_ERROR);
					}
				}
				else
				{
					rspObj.error =param.getString(PARAM_ERROR);
				}
			}
			else
			{
				rspObj.error = "服务器数据错误";
			}
			return rspObj;
		} 
		catch (Exception e) 
		{
			rspObj.error = "服务器数据错误";
			
			LorviRelLog.logErrorByClass("CheckBindStatusRspinfo", e.getMessage(), e);
			
			return rspObj;
		}
	}
	
	


}
