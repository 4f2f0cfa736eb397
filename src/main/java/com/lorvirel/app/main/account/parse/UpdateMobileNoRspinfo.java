/*
 * Parses the updateMobileNo reply. msg.type and msg.method must be 2 and updateMobileNo, or error
 * becomes 3 and parsing stops. Then msg.param.error chooses what to read: flag and message on 0,
 * errorMsg otherwise. Failures of any kind become error 3.
 */
package com.lorvirel.app.main.account.parse;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class UpdateMobileNoRspinfo extends JsonRspInfo{

	
public final static int TYPE_VALUE = 2;
    
	public final static String METHOD_VALUE = "updateMobileNo";
	
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";
	
	public String flag;
	
	public String message;	

	private int type;
	private String method;
	
	
	public static UpdateMobileNoRspinfo parseJson(String jsonStr) {

		UpdateMobileNoRspinfo repInfo = new UpdateMobileNoRspinfo();
		
		try {
			 // The raw reply is logged before parsing, so it is recorded even when parsing fails.
			 LorviRelLog.logInfo(jsonStr);
			 JSONObject rsp_json = new JSONObject(jsonStr);
			 
			
			 //解析msg对象
			 JSONObject msg = rsp_json.getJSONObject("msg");
			 repInfo.type = msg.getInt("type");
			 repInfo.method = msg.getString("method");
			 
			 // A wrong type or method returns at once, leaving flag and message null.
			 if (! (checkType(repInfo.type, TYPE_VALUE) && checkMethod(repInfo.method, METHOD_VALUE) ) ) {
					repInfo.error = 3;
					return repInfo;
				}
			 
			 //解析param对象
			 JSONObject param = msg.getJSONObject("param");
			 
			
			 //解析error
			 repInfo.error = param.getInt("error");
			 // flag is required on success; if it is absent, getString throws and the result ends
			 // as error 3.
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
			// The failure is logged twice: through the app logger and through Android's Log under
			// the class name.
			LorviRelLog.logErrorByClass("UpdateMobileNoRspinfo", e.getMessage(), e);
			repInfo.error = 3;
			Log.e("UpdateMobileNoRspinfo", e.getMessage(), e);
		}
		
		return repInfo;
	}
}
