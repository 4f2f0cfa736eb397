/*
 * Parses the lookup reply into public fields and never returns null. The reply must carry type 2
 * and method getStaffInfoByEmpNo. Error "0" with flag "Y" fills flag, empName, empNo and error;
 * error "0" with any other flag fills flag, message and error; any other error fills only error. A
 * wrong header, a missing key or malformed text sets error to a fixed non-"0" text.
 */
package com.lorvirel.eb.customermanagement;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 查询保险服务专员工号是否存在
 */
public class GetStaffInfoByEmpNoRspinfo extends JsonRspInfo {
	public static final String METHOD_VALUE = "getStaffInfoByEmpNo";
	public static final int TYPE_VALUE = 2;

	public static final String PARAM_EMPNAME = "empName";
	public static final String PARAM_EMPNO = "empNo";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_ERROR = "error";
	public String empName;//姓名
	public String flag;//标记
	public String message;//错误消息
	public String empNo;//员工号
	public String error;//错误代码

	public static GetStaffInfoByEmpNoRspinfo parseJson(String content) {
		GetStaffInfoByEmpNoRspinfo rspInfo = new GetStaffInfoByEmpNoRspinfo();
		try {
			LorviRelLog.logInfo(content);
			// getJSONObject, getInt and getString throw when a key is missing or has the wrong
			// type, and the catch below handles that.
			JSONObject msg_obj = new JSONObject(content).getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				// Example: a param of {"error":"0","flag":"N","message":"…"} leaves empName and
				// empNo null, and the activity shows the message on its error panel.
				if(param_obj.getString(PARAM_ERROR).equals("0")){
					if(param_obj.getString(PARAM_FLAG).equals("Y")){
						rspInfo.flag = param_obj.getString(PARAM_FLAG);
						rspInfo.empName = param_obj.getString(PARAM_EMPNAME);
						rspInfo.empNo = param_obj.getString(PARAM_EMPNO);
						rspInfo.error = param_obj.getString(PARAM_ERROR);
					}else{
						rspInfo.flag = param_obj.getString(PARAM_FLAG);
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
						rspInfo.error = param_obj.getString(PARAM_ERROR);
					}
				}else{
					rspInfo.error = param_obj.getString(PARAM_ERROR);
				}
			}else {
				// A non-"0" value, so listeners treat the reply as a failure and show the text.
				rspInfo.error = "服务器数据错误";
			}
		} catch (Exception e) {
			rspInfo.error = "服务器数据错误";
			LorviRelLog.logErrorByClass("GetStaffInfoByEmpNoRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}
}
