/*
 * Parses the checkGraphicCode reply using the same msg, type, method and param envelope as the
 * other register parsers, filling flag and message on error 0 or errorMsg otherwise. Unlike
 * CheckCodeRspinfo it catches every Exception, so any runtime failure during parsing also ends as
 * error 3.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class CheckGraphicCodeRspinfo extends JsonRspInfo{
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "checkGraphicCode";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";


	public String flag;
	public String message;


	private int type;
	private String method;

	public static CheckGraphicCodeRspinfo parseJson(String content){
		CheckGraphicCodeRspinfo rspInfo = new CheckGraphicCodeRspinfo();

		try{
			LorviRelLog.logInfo("响应：" + content);
			JSONObject json = new JSONObject(content);

			JSONObject msg_obj = json.getJSONObject("msg");

			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if( (checkType(rspInfo.type, TYPE_VALUE)) && (checkMethod(rspInfo.method, METHOD_VALUE))){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if(rspInfo.error==0){
					// flag must be present when error is 0; message may be JSON null, which leaves
					// the field null.
					rspInfo.flag = param_obj.getString(PARAM_FLAG);
					if(param_obj.isNull(PARAM_MESSAGE)){
						rspInfo.message = null;
					}else{
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
					}

				}else {
					if (param_obj.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}else{
				// A type or method mismatch is reported with the same error 3 as a parse failure.
				rspInfo.error = 3;
			}
		}catch(Exception e){
			rspInfo.error = 3;
			Log.e("GetGraphicCodeRspinfo", e.getMessage(), e);
		}

		return rspInfo;
	}
}
