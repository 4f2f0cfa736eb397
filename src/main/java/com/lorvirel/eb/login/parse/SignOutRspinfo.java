/*
 * Parses the sign-out reply. After the same type 2 and "signOut" method check as login, it reads
 * error, flag, message and errorMsg in that order, whatever the error value. Any exception sets
 * error to 3, and the partly filled object is still returned.
 */
package com.lorvirel.eb.login.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class SignOutRspinfo extends JsonRspInfo {
	public static final int TYPE_VALUE = 2;
	private int type;
	public static final String METHOD_VALUE="signOut";
	private String method;
	public static final String PARAM_FLAG = "flag";
	public String flag;
	public static final String PARAM_MESSAGE = "message";
	public String message;
	public static SignOutRspinfo parseJson(String jsonStr){
		SignOutRspinfo rspInfo = new SignOutRspinfo();
		try{
			LorviRelLog.logInfo(jsonStr);
			JSONObject jsonObj = new JSONObject(jsonStr);
			jsonObj = jsonObj .getJSONObject("msg");
			
			rspInfo.type = jsonObj.getInt("type");
			rspInfo.method = jsonObj.getString("method");
			boolean typeMethodCheckResult = checkType(rspInfo.type,TYPE_VALUE)
			&&checkMethod(rspInfo.method,METHOD_VALUE);
			if(typeMethodCheckResult){
				JSONObject param = jsonObj.getJSONObject("param");
				rspInfo.error = param.getInt("error");
				// flag is required even when error is non-zero. If it is missing, getString throws
				// and the catch replaces the server's code, already stored above, with 3.
				rspInfo.flag = param.getString(PARAM_FLAG);
				if(param.isNull(PARAM_MESSAGE)){
					rspInfo.message = null;
				}else{
					rspInfo.message = param.getString(PARAM_MESSAGE);
				}
				if(param.isNull("errorMsg")){
					rspInfo.errorMsg = null;
				}else{
					rspInfo.errorMsg = param.getString("errorMsg");
				}	
			}
		}catch(Exception je){
			rspInfo.error = 3;
			Log.e("SignOutRspinfo", je.getMessage(),je);
		}
		return rspInfo;
	}
}
