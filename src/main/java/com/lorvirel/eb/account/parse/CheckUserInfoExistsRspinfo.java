/*
 * Turns the JSON reply of the checkUserInfoExists call into a response object. parseJson reads the
 * msg object and goes on only when checkType and checkMethod accept TYPE_VALUE and METHOD_VALUE.
 * It then reads param: error 0 yields flag and an optional message, and any other error yields an
 * optional errorMsg. A type or method mismatch, or any exception while parsing, sets error to 3.
 */
package com.lorvirel.eb.account.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 检查用户信息是否已存在
 */
public class CheckUserInfoExistsRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE=2;
	public final static String METHOD_VALUE="checkUserInfoExists";
	public final static String PARAM_FLAG="flag";
	public final static String PARAM_MESSAGE="message";
	
	public String flag;
	public String message;
	
	private int type;
	private String method;
	
	public static CheckUserInfoExistsRspinfo parseJson(String content){
		CheckUserInfoExistsRspinfo rspInfo = new CheckUserInfoExistsRspinfo();
		try {
			LorviRelLog.logInfo("响应："+ content);
			JSONObject forEnvelope = new JSONObject(content);
			JSONObject msg_obj = forEnvelope.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			// Both checks must pass before param is read, so a reply meant for another call ends
			// with error 3 and flag left null.
			if(checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if(rspInfo.error==0){
					rspInfo.flag = param_obj.getString("flag");
					if(param_obj.isNull("message")){
						rspInfo.message = null;
					}else{
						rspInfo.message = param_obj.getString("message");
					}
				}else{
					if(param_obj.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else{
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}else{
				rspInfo.error=3;
			}
		} catch (Exception e) {
			LorviRelLog.logErrorByClass("CheckUserExistsRspinfo", e.getMessage(), e);
			rspInfo.error=3;
		}
		return rspInfo;
	}
}
