/*
 * Parses the check-login reply into message, flag, error and status strings. parseJson first
 * checks that msg.type and msg.method are 1 and checkLogin, then copies the param fields; every
 * failure path sets error to a fixed server-data-error text instead of throwing, so
 * CheckLoginHandler always receives an object.
 */
package com.lorvirel.eb.checklogin;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class CheckLoginRspinfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 1;
	public static final String METHOD_VALUE = "checkLogin";
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_ERROR = "error";
	public static final String PARAM_STATUS = "status";
	
	public String message, flag, error, status;

	/**
	 * 服务器返回的json数据有以下格式：
	 *  msg: 
	 *		{ 
		         type: 1,
		         method: "checkLogin",
		         param: { error: "0",
		         		   flag: "Y",
		         		   message:null,
		         		   status:null
	         }
		} 
	 */
	public static CheckLoginRspinfo parseJson(String content)
	{
		CheckLoginRspinfo rspInfo = new CheckLoginRspinfo();
		try {
			
			JSONObject jsonO = new JSONObject(content);
			JSONObject msg_obj = jsonO.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			// A mismatched type or method returns early with the data-error text and leaves
			// message, flag and status null.
			if(!checkType(rspInfo.type, TYPE_VALUE) || !checkMethod(rspInfo.method, METHOD_VALUE))
			{
				rspInfo.error = "服务器数据错误";
				return rspInfo;
			}
			
			JSONObject param_obj = msg_obj.getJSONObject("param");
			// The other three fields are read only when param.error is "0"; each may be JSON null
			// or absent, and both give Java null. Any other error value, such as "1", is copied
			// and the rest are cleared. A missing error key throws and lands in the catch.
			if(param_obj.getString(PARAM_ERROR).equals("0"))
			{
				rspInfo.error = param_obj.getString(PARAM_ERROR);
				
				if (param_obj.isNull(PARAM_MESSAGE)) {
					rspInfo.message = null;
				} else {
					rspInfo.message = param_obj.getString(PARAM_MESSAGE);
				}
				if (param_obj.isNull(PARAM_FLAG)) {
					rspInfo.flag = null;
				} else {
					rspInfo.flag = param_obj.getString(PARAM_FLAG);
				}
				if (param_obj.isNull(PARAM_STATUS)) {
					rspInfo.status = null;
				} else {
					rspInfo.status = param_obj.getString(PARAM_STATUS);
				}
			}
			else
			{
				rspInfo.error = param_obj.getString(PARAM_ERROR);
				rspInfo.status = null;
				rspInfo.message = null;
				rspInfo.flag = null;
			}
		} catch (Exception e) {
			rspInfo.error = "服务器数据错误";
			
			LorviRelLog.logErrorByClass("CheckLoginRspinfo", e.getMessage(), e);
			return rspInfo;
		}
		return rspInfo;
	}

}
