/*
 * Parses a checkBindStatus reply into public fields without ever throwing. A malformed reply or a
 * wrong type or method sets error to a fixed server-data message instead. Checks run in order: the
 * envelope's type and method, then param.error, then param.flag. A non-"0" error fills only error.
 * Flag "Y" reads empName and empNo; any other flag reads message.
 */
package com.lorvirel.eb.customermanagement;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class CheckBindStatusRspinfo extends JsonRspInfo{

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "checkBindStatus";
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_EMPNAME = "empName";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_EMPNO = "empNo";
	public static final String PARAM_ERROR = "error";
	public String flag;
	public String empName;
	public String message;
	public String empNo;
	public String error;
	
	public static CheckBindStatusRspinfo parseJson(String content) {
		
		CheckBindStatusRspinfo rspInfo = new CheckBindStatusRspinfo();
		
		try {
			LorviRelLog.logInfo(content);
			JSONObject jsonObject = new JSONObject(content);
			JSONObject msg_obj = jsonObject.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			// If either inherited check fails against TYPE_VALUE or METHOD_VALUE, param is never
			// read and only error is set.
			if (!(checkType(rspInfo.type,TYPE_VALUE) && checkMethod(rspInfo.method,METHOD_VALUE)) ) {
				rspInfo.error = "服务器数据错误";
				return rspInfo;
			}
			JSONObject param_obj = msg_obj.getJSONObject("param");
			
			String  errorVal = param_obj.getString(PARAM_ERROR);
			// Example: error "E01" returns with flag, empName, empNo and message all null.
			if(!errorVal.equals("0")){
				rspInfo.error = param_obj.getString(PARAM_ERROR);
				return rspInfo;
			}else{
				String flagVal = param_obj.getString(PARAM_FLAG);
				if(flagVal.equals("Y")){
					rspInfo.flag = param_obj.getString(PARAM_FLAG);
					rspInfo.empName = param_obj.getString(PARAM_EMPNAME);
					rspInfo.empNo = param_obj.getString(PARAM_EMPNO);
					rspInfo.error = param_obj.getString(PARAM_ERROR);
				}else{
					rspInfo.flag = param_obj.getString(PARAM_FLAG);
					rspInfo.message = param_obj.getString(PARAM_MESSAGE);
					rspInfo.error = param_obj.getString(PARAM_ERROR);
				}
			}
	
		} catch (Exception e) {
			// getString throws when a key is missing, so a "Y" reply lacking empName ends here
			// with the fixed message, though flag may already be set.
			rspInfo.error = "服务器数据错误" ;
			LorviRelLog.logErrorByClass("CheckBindStatusRspinfo", e.getMessage(), e);
		}
		
		return rspInfo;
	}
}
