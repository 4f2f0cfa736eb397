/*
 * Parses the reply to the checkCodeV6 request into public fields. The body must be an object whose
 * msg holds type, method and param, and param is read only when type is 2 and method matches. The
 * error value then decides whether the success fields or errorMsg are filled. Any mismatch or
 * JSONException sets error to 3, so callers cannot tell a malformed reply from a wrong envelope.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeRspinfo extends JsonRspInfo{
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "checkCodeV6";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_checkCodeTimes = "checkCodeTimes";

	public String flag;
	public String message;
	public int checkCodeTimes;

	private int type;
	private String method;

	public static CheckCodeRspinfo parseJson(String content){
		CheckCodeRspinfo rspInfo = new CheckCodeRspinfo();

		try{
			LorviRelLog.logInfo("CheckCodeRspinfo响应：" + content);
			JSONObject json = new JSONObject(content);

			JSONObject msg_obj = json.getJSONObject("msg");

			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if( (checkType(rspInfo.type, TYPE_VALUE)) && (checkMethod(rspInfo.method, METHOD_VALUE))){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if(rspInfo.error==0){
				// flag is required on success: if it is missing, getString throws and the whole
				// result becomes error 3.
				rspInfo.flag = param_obj.getString(PARAM_FLAG);
				if(param_obj.isNull(PARAM_MESSAGE)){
					rspInfo.message = null;
				}else{
					rspInfo.message = param_obj.getString(PARAM_MESSAGE);
				}
				// A null, empty or blank checkCodeTimes counts as 0; for example "  " gives 0 and
				// "3" gives 3, while a non-numeric value makes getInt throw.
				if(param_obj.isNull(PARAM_checkCodeTimes)||param_obj.getString(PARAM_checkCodeTimes).trim().equals("")){
					rspInfo.checkCodeTimes = 0;
				}else{
					rspInfo.checkCodeTimes = param_obj.getInt(PARAM_checkCodeTimes);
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
		}

		return rspInfo;
	}
}
