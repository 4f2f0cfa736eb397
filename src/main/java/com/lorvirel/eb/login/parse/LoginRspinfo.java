/*
 * Parses the login reply into flat fields and, on success, a User. parseJson first checks that
 * msg.type is 2 and msg.method is "login" before it touches param. When error is 0 it reads flag,
 * and flag "Y" also requires userId and loginSign. Any exception inside, such as invalid JSON or a
 * missing key, is caught and sets error to 3, so a result object always comes back.
 */
package com.lorvirel.eb.login.parse;

import android.util.Log;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

public class LoginRspinfo extends JsonRspInfo {
	public static final int TYPE_VALUE = 2;
	private int type;
	public static final String METHOD_VALUE="login";
	private String method;
	public static final String PARAM_USERID = "userId";
	public String userId;
	public static final String PARAM_LOGINSIGN = "loginSign";
	public String loginSign;
	public static final String PARAM_FLAG = "flag";
	public String flag;
	public static final String PARAM_MESSAGE = "message";
	public String message;
	public User user;

	public static LoginRspinfo parseJson(String jsonStr){
		LoginRspinfo rspInfo = new LoginRspinfo();
		try{
			LorviRelLog.logInfo(jsonStr);
			JSONObject jsonObj = new JSONObject(jsonStr);
			jsonObj = jsonObj.getJSONObject("msg");
			
			rspInfo.type = jsonObj.getInt("type");
			rspInfo.method = jsonObj.getString("method");
			boolean typeMethodCheckResult = checkType(rspInfo.type,TYPE_VALUE)
			&&checkMethod(rspInfo.method,METHOD_VALUE);
			// On a type or method mismatch, param is not read, and none of the fields below is
			// set.
			if(typeMethodCheckResult){
				JSONObject param = jsonObj.getJSONObject("param");
				rspInfo.error = param.getInt("error");
				if(rspInfo.error == 0){
					rspInfo.flag = param.getString(PARAM_FLAG);
					if("Y".equals(rspInfo.flag)){
						rspInfo.userId = param.getString(PARAM_USERID);
						rspInfo.loginSign = param.getString(PARAM_LOGINSIGN);
						rspInfo.user = new User();
						rspInfo.user.setUserId(rspInfo.userId);
						rspInfo.user.setLoginSign(rspInfo.loginSign);
						Log.i("sino","LoginRspinfo:rspInfo.loginSign received");
					}
					// message is optional. isNull is true for both a JSON null and an absent key,
					// whereas getString would throw on an absent key.
					if(param.isNull(PARAM_MESSAGE)){
						rspInfo.message = null;
					}else{
						rspInfo.message = param.getString(PARAM_MESSAGE);
					}
				}else{
					// errorMsg is read only when error is non-zero; in that case flag, message and
					// user stay null.
					if(param.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else{
						rspInfo.errorMsg = param.getString("errorMsg");
					}
				}			
			}
		}catch(Exception je){
			rspInfo.error = 3;
			Log.e("LoginRspinfo", je.getMessage(),je);
		}
		return rspInfo;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}



	
}
