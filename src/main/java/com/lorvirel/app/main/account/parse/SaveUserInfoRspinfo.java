/*
 * Parses the saveUserInfo reply in two stages. First, msg.type and msg.method must equal 2 and
 * saveUserInfo, or error becomes 3 and parsing stops. Then msg.param.error decides the rest: 0
 * reads flag and message, and any other code reads errorMsg. Any exception, such as a missing key,
 * also yields error 3.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class SaveUserInfoRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
    
	public final static String METHOD_VALUE = "saveUserInfo";
	
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";
	
	public String flag;
	
	public String message;
	public String optCode;
	private int type;
	private String method;
	
	
	public static SaveUserInfoRspinfo parseJson(String jsonStr) {
		
		SaveUserInfoRspinfo repInfo = new SaveUserInfoRspinfo();

		try {
			 LorviRelLog.logInfo("响应：" +  jsonStr);
			 JSONObject rsp_json = new JSONObject(jsonStr);
			 
			
			 //解析msg对象
			 JSONObject msg = rsp_json.getJSONObject("msg");
			 repInfo.type = msg.getInt("type");
			 repInfo.method = msg.getString("method");
			 
			 // Returns before param is read, leaving flag and message null.
			 if (! (checkType(repInfo.type, TYPE_VALUE) && checkMethod(repInfo.method, METHOD_VALUE) ) ) {
					repInfo.error = 3;
					return repInfo;
				}
			 
			 //解析param对象
			 JSONObject param = msg.getJSONObject("param");
			
			 //解析error
			 repInfo.error = param.getInt("error");
			 // flag is read with getString, so a success reply without it throws and becomes error
			 // 3.
			 if(repInfo.error == 0){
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
			LorviRelLog.logErrorByClass("SaveUserInfoRspinfo", e.getMessage(), e);
			repInfo.error = 3;
		}
		
		return repInfo;
	}
}
