/*
 * Parses the checkMobileNoUsed reply into flag, userId and message, or into errorMsg when
 * param.error is nonzero. The msg envelope must carry type 2 and this method name before param is
 * read; otherwise, or on a JSONException, error is set to 3.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMobileNoUsedRspinfo extends JsonRspInfo{
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "checkMobileNoUsed";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_USERID = "userId";

	public String flag;
	public String message;
	public String userId;
	private int type;
	private String method;

	public static CheckMobileNoUsedRspinfo parseJson(String content){ 
		CheckMobileNoUsedRspinfo rspInfo = new CheckMobileNoUsedRspinfo();

		try{
			LorviRelLog.logInfo("CheckMobileNoUsedRspinfo响应：" + content);
			JSONObject json = new JSONObject(content);
			
			JSONObject msg_obj = json.getJSONObject("msg");

			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if( (checkType(rspInfo.type, TYPE_VALUE)) && (checkMethod(rspInfo.method, METHOD_VALUE))){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				// error must be an int, and a missing error key throws and is caught as error 3.
				rspInfo.error = param_obj.getInt("error");
			// Nothing is mandatory on success: flag and userId are read only when present and
			// non-null, so a reply with neither still parses with error 0 and both fields null.
			if(rspInfo.error==0){
				if(!param_obj.isNull(PARAM_FLAG)) rspInfo.flag = param_obj.getString(PARAM_FLAG);
				if(!param_obj.isNull(PARAM_USERID)) rspInfo.userId = param_obj.getString(PARAM_USERID);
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
				rspInfo.error = 3;
			}
		}catch(JSONException e){
			rspInfo.error = 3;
			Log.e("GetOtpRspinfo", e.getMessage(), e);
			Log.i("sino","test");
		}

		return rspInfo;
	}
}
