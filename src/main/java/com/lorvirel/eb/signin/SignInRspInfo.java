/*
 * Parses the signIn reply that HandlerSignIn receives. The reply's msg must carry type 2 and
 * method signIn as judged by the inherited checks. A msg.param.error of 0 then yields flag and
 * nextPoint, and any other code yields errorMsg. A failed check or a JSONException sets error to
 * 3, and the partly filled object is still returned.
 */
package com.lorvirel.eb.signin;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInRspInfo extends JsonRspInfo {
	
	private static final int  TYPE_VALUE    = 2;
	private static final String METHOD_VALUE = "signIn";
	
	private static final String FLAG = "flag";
	private static final String NEXT_POINT = "nextPoint";
	
	public String flag;
	public String nextPoint;
	
	public static SignInRspInfo parseJson(String str){
		
		SignInRspInfo rspInfo = new SignInRspInfo();
		
		try {
			
			LorviRelLog.logInfo("rep_info=" + str);
			JSONObject jsonObject = new JSONObject(str);
			JSONObject msg_obj = jsonObject.getJSONObject("msg");

			rspInfo.type   = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {

				JSONObject param_obj = msg_obj.getJSONObject("param");

				rspInfo.error = param_obj.getInt("error");
				
				if(rspInfo.error == 0){
					
					rspInfo.flag     = param_obj.getString(FLAG);
					
					// nextPoint stays a string; an absent or JSON null value gives null, which
					// HandlerSignIn forwards into SignInEvent unchanged.
					if (param_obj.isNull(NEXT_POINT)) {
						rspInfo.nextPoint = null;
					} else {
						rspInfo.nextPoint = param_obj.getString(NEXT_POINT);
					}
					
				}else {
					
					if (param_obj.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
					
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (JSONException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}
	
}
