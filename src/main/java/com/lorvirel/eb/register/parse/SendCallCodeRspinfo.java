/*
 * Parses the sendCallCodeV5 reply into flag and message on success, or into errorMsg on failure.
 * The msg envelope must have type 2 and this method name before param is read; a mismatch or any
 * Exception sets error to 3.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class SendCallCodeRspinfo extends JsonRspInfo{
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "sendCallCodeV5";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";

	public String flag;
	public String message;
	public String otpCode;
	private int type;
	private String method;

	public static SendCallCodeRspinfo parseJson(String content){
		SendCallCodeRspinfo rspInfo = new SendCallCodeRspinfo();

		try{
			LorviRelLog.logInfo("响应：" + content);
			JSONObject json = new JSONObject(content);

			JSONObject msg_obj = json.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if( (checkType(rspInfo.type, TYPE_VALUE)) && (checkMethod(rspInfo.method, METHOD_VALUE))){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				// Any nonzero error, not only specific codes, takes the errorMsg branch below.
				rspInfo.error = param_obj.getInt("error");
				if(rspInfo.error==0){
				// flag must be present when error is 0, or getString throws and the result becomes
				// error 3; message may be absent or JSON null.
				rspInfo.flag = param_obj.getString(PARAM_FLAG);
				if(param_obj.isNull(PARAM_MESSAGE)){
					rspInfo.message = null;
				}else{
					rspInfo.message = param_obj.getString(PARAM_MESSAGE);
				}
			}else{
				if (param_obj.isNull("errorMsg")){
					rspInfo.errorMsg = null;
				}else {
					rspInfo.errorMsg = param_obj.getString("errorMsg");
				}
			}
			}else{
				rspInfo.error = 3;
			}
		}catch(Exception e){
			rspInfo.error = 3;
			Log.e("SendSmsCodeRspinfo", e.getMessage(), e);
		}

		return rspInfo;
	}
}
