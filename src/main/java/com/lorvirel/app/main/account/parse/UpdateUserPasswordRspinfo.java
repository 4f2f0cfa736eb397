/*
 * Parses the updateUserPassword reply. msg.type and msg.method must equal 2 and
 * updateUserPassword, or error 3 is returned. Then msg.param.error selects which fields are read.
 * Any exception also sets error 3.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class UpdateUserPasswordRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
    
	public final static String METHOD_VALUE = "updateUserPassword";
	
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";
	
	public String flag;
	
	public String message;	

	private int type;
	private String method;
	
	
	public static UpdateUserPasswordRspinfo parseJson(String jsonStr) {

		UpdateUserPasswordRspinfo repInfo = new UpdateUserPasswordRspinfo();

		try {

			 JSONObject rsp_json = new JSONObject(jsonStr);
			 
			
			 //解析msg对象
			 JSONObject msg = rsp_json.getJSONObject("msg");
			 repInfo.type = msg.getInt("type");
			 repInfo.method = msg.getString("method");
			 
			 // Returning here skips param entirely, so flag and message remain null.
			 if (! (checkType(repInfo.type, TYPE_VALUE) && checkMethod(repInfo.method, METHOD_VALUE) ) ) {
					repInfo.error = 3;
					return repInfo;
				}
			 
			 //解析param对象
			 JSONObject param = msg.getJSONObject("param");
			 
			
			 //解析error
			 repInfo.error = param.getInt("error");
			 // Error 10017 takes the same path as 0: flag and message are read instead of
			 // errorMsg. error keeps the value 10017 for the caller to check. For example, error
			 // 10017 with flag present gives a set flag and error still 10017.
			 if(repInfo.error == 0 || repInfo.error == 10017){
				 //读取flag
				 repInfo.flag = param.getString("flag");
				 
				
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
			// Also catches a missing flag on the 0 or 10017 path, which turns the result into
			// error 3.
			LorviRelLog.logErrorByClass("UpdateUserPasswordRspinfo", e.getMessage(), e);
			repInfo.error = 3;
		}
		
		return repInfo;
	}
}
