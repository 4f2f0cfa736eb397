/*
 * Parses the server's reply to exceptionReport into error, flag and message (or errorMsg),
 * catching every Exception: a mismatch or parse failure ends as error 3, so callers only test
 * error == 0.
 */
package com.lorvirel.eb.common.log;

import com.lorvirel.eb.common.json.JsonRspInfo;

import org.json.JSONObject;

public class ExceptionReportRspinfo   extends JsonRspInfo{
	
	public static final String METHOD_VALUE = "exceptionReport";
	public static final int TYPE_VALUE = 1;
	private String method;
	private int type;

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE ="message";
			
	public String flag;
	public String message;
 
	public static ExceptionReportRspinfo parseJson(String content) {
		ExceptionReportRspinfo rspInfo = new ExceptionReportRspinfo();
		try {
			LorviRelLog.logInfo("响应："+content);
			JSONObject rootObj = new JSONObject(content);
			JSONObject msg_obj = rootObj.getJSONObject(MSG);
			rspInfo.type = msg_obj.getInt(TYPE);
			rspInfo.method = msg_obj.getString(METHOD);
			// Both the type (1) and the method name must match; otherwise error is set to 3
			// without reading param.
			if (checkType(rspInfo.type,TYPE_VALUE)
					&& checkMethod(rspInfo.method, METHOD_VALUE)) {

				
				JSONObject param_obj = msg_obj.getJSONObject(PARAM);
				rspInfo.error = param_obj.getInt(PARAM_ERROR);
				if(rspInfo.error == 0){
					// flag is read with getString, so a missing flag throws and lands in the catch
					// with error 3, while message may be absent or JSON null.
					rspInfo.flag =  param_obj.getString(PARAM_FLAG);
					
					if (param_obj.isNull(PARAM_MESSAGE))
						rspInfo.message = null;
					else
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
				}else{
					 
					if (param_obj.isNull(PARAM_ERROR_MSG))
						rspInfo.errorMsg = null;
					else
						rspInfo.errorMsg = param_obj.getString(PARAM_ERROR_MSG);
				}
				
			} else {
				rspInfo.error = 3;
			}
		} catch (Exception e) {
			LorviRelLog.logErrorByClass("CheckUserExistsRspinfo", e.getMessage(), e);
			rspInfo.error = 3;
		}
		return rspInfo;
	}
}
