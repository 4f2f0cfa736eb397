/*
 * Parses a JSON reply to the sendSmsCodeV7 request into a result object. parseJson reads msg.type
 * and msg.method first. Only when the inherited checkType and checkMethod accept type 2 and this
 * method name does it read msg.param: error, then flag, currentTime and message on success, or
 * errorMsg on failure. A mismatch or any exception leaves error at 3, so callers test error
 * instead of catching.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class SendSmsCode7Rspinfo extends JsonRspInfo {

	public static final String METHOD_VALUE = "sendSmsCodeV7";	
	
	public static final int   TYPE_VALUE    = 2;

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_CURRENTTIME = "currentTime";
	
    public String flag;
    public String message;
    public String currentTime;
    
    private  int type;
    private  String method;	

	public static SendSmsCode7Rspinfo parseJson(String str) {

		SendSmsCode7Rspinfo rspInfo = new SendSmsCode7Rspinfo();
		
		try {		
			LorviRelLog.logInfo("响应："+str);
			
			JSONObject jsonObject = new JSONObject(str);
			JSONObject msg_obj    = jsonObject.getJSONObject("msg");
			
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if (checkType(rspInfo.type, TYPE_VALUE)
					&& checkMethod(rspInfo.method, METHOD_VALUE)) {

				JSONObject param_obj = msg_obj.getJSONObject("param");

				rspInfo.error = param_obj.getInt("error");
				
				if(rspInfo.error == 0){
					
					// getString throws when flag is absent, and the catch then replaces the error
					// 0 just read with 3. For example, a param of {"error":0} with no flag returns
					// error 3.
					rspInfo.flag  = param_obj.getString(PARAM_FLAG);
					
					if (param_obj.isNull(PARAM_CURRENTTIME)) {
						rspInfo.currentTime = null;
					} else {
						rspInfo.currentTime = param_obj.getString(PARAM_CURRENTTIME);
					}
					
					if (param_obj.isNull(PARAM_MESSAGE)) {
						rspInfo.message = null;
					} else {
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
					}
					
				}else{
					if (param_obj.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
				
			} else {
				rspInfo.error = 3;
			}

	   } catch (Exception e) {
		  rspInfo.error = 3;
		  Log.e("SendSmsCodeRspinfo", e.getMessage(), e);
	   } 		

       return rspInfo;
	
	}

}
