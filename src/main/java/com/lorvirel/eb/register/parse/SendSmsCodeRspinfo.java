/*
 * Turns the server's JSON answer to a sendSmsCodeV6 call into a SendSmsCodeRspinfo. The reply
 * needs a msg object whose type and method pass the inherited checks against 2 and the V6 method
 * name. After that, msg.param.error decides whether flag, currentTime and message or errorMsg are
 * copied. Parsing never throws: a mismatched reply or any exception yields error 3.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class SendSmsCodeRspinfo extends JsonRspInfo {

	public static final String METHOD_VALUE = "sendSmsCodeV6";	
	
	public static final int   TYPE_VALUE    = 2;

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_CURRENTTIME = "currentTime";
	
    public String flag;
    public String message;
    public String currentTime;
    
    private  int type;
    private  String method;	

	public static SendSmsCodeRspinfo parseJson(String str) {

		SendSmsCodeRspinfo rspInfo = new SendSmsCodeRspinfo();
		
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
					
					rspInfo.flag  = param_obj.getString(PARAM_FLAG);
					
					// isNull is true both for a missing key and for a JSON null, so an absent
					// currentTime or message ends as null instead of failing the parse.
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
					if(param_obj.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
				
			} else {
				rspInfo.error = 3;
			}

	   } catch (Exception e) {
		  // Overwrites any error read earlier, so a reply with error 0 whose flag is missing still
		  // reports 3. The V7 parser logs under the same tag, so log lines alone do not tell the
		  // two apart.
		  rspInfo.error = 3;
		  Log.e("SendSmsCodeRspinfo", e.getMessage(), e);
	   } 		

       return rspInfo;
	
	}

}
