/*
 * Turns the JSON reply to the resetUserPasswordV5 call into a result object. parseJson first
 * checks that msg.type and msg.method equal TYPE_VALUE and METHOD_VALUE. If they don't, it sets
 * error 3 and stops. Otherwise it reads msg.param.error: 0 fills flag, userId and message, and any
 * other code fills errorMsg. Every exception, including a missing key, is also reported as error
 * 3.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class ResetUserPasswordRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
    
	public final static String METHOD_VALUE = "resetUserPasswordV5";
	
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_USERID = "userId";
	public final static String PARAM_MESSAGE = "message";
	
	public String flag;
	
	public String userId;
	
	public String message;
	
	private int type;
	private String method;
	
	public static ResetUserPasswordRspinfo parseJson(String jsonStr) {
		ResetUserPasswordRspinfo repInfo = new ResetUserPasswordRspinfo();
		try {
			 LorviRelLog.logInfo( jsonStr);
			 JSONObject rsp_json = new JSONObject(jsonStr);
			 
			
			 //解析msg对象
			 JSONObject msg = rsp_json.getJSONObject("msg");
			 repInfo.type = msg.getInt("type");
			 repInfo.method = msg.getString("method");
			 
			 // A mismatch returns before param is read, so flag, userId and message stay null.
			 if (! (checkType(repInfo.type, TYPE_VALUE) && checkMethod(repInfo.method, METHOD_VALUE) ) ) {
					repInfo.error = 3;
					return repInfo;
				}
			 
			 //解析param对象
			 JSONObject param = msg.getJSONObject("param");
			 
			
			 //解析error
			 repInfo.error = param.getInt("error");
			 if(repInfo.error == 0){
				 //读取flag
				 repInfo.flag = param.getString("flag");
				 
				 // isNull is true for a missing key as well as for a JSON null, so the reply may
				 // simply omit userId.
				 if(param.isNull(PARAM_USERID)){
					 repInfo.userId = null;
				 }else{
					 repInfo.userId = param.getString(PARAM_USERID);
				 }
	
				
				 //读取message
				 if(param.isNull(PARAM_MESSAGE)){
					 repInfo.message = null;
				 }else{
					 repInfo.message = param.getString(PARAM_MESSAGE);
				 }
				 
			 }else{
				 //读取errorMsg
				 if(param.isNull("errorMsg")){
					 repInfo.errorMsg = null;
				 }else{
					 repInfo.errorMsg = param.getString("errorMsg");
				 }
			 }
		}catch(Exception e){
			// Catches every exception type, so a success reply without flag also ends as error 3.
			repInfo.error = 3;
			LorviRelLog.logErrorByClass("ResetUserPasswordRspinfo", e.getMessage(), e);
		}
		
		return repInfo;
	}
}
