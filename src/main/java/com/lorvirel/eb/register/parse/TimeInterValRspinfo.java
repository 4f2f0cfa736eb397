/*
 * Parses the reply to the timeInterval request, type 1, into flag, message and timeInterval
 * strings. After the inherited type and method checks pass, msg.param.error selects between
 * reading the success fields and reading errorMsg. A failed check or any exception sets error to
 * 3, and the object is still returned. Unlike message, timeInterval is read with getString, so a
 * success reply must contain it.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 获取短信发送时间间隔的RspInfo
 */
public class TimeInterValRspinfo extends JsonRspInfo {

	public static final String METHOD_VALUE = "timeInterval";	
	
	public static final int   TYPE_VALUE    = 1;
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_TIMEINTERVAL = "timeInterval";
    
    public String flag;
    public String message;
    public String timeInterval;
    
    private  int type;
    private  String method;

	public static TimeInterValRspinfo parseJson(String str) {

		TimeInterValRspinfo rspInfo = new TimeInterValRspinfo();
		
		try {		
			LorviRelLog.logInfo("TimeInterValRspinfo响应："+str);
			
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
					
					if (param_obj.isNull(PARAM_MESSAGE)) {
						rspInfo.message = null;
					} else {
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
					}
					
					// A missing timeInterval throws here after flag and message are already set,
					// and the catch turns error 0 into 3. A nonzero error can therefore arrive
					// with flag and message already filled.
					rspInfo.timeInterval = param_obj.getString(PARAM_TIMEINTERVAL);
					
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
		  Log.e("TimeInterValRspinfo", e.getMessage(), e);
	   } 		

       return rspInfo;
	
	}

}
