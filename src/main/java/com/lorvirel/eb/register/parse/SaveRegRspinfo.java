/*
 * Parses the saveRegInfoV6 reply and wraps the returned user id in a new User. After the msg
 * envelope passes the type 2 and method checks, error 0 fills flag, userId, user and message, and
 * any other error fills errorMsg. A mismatch or JSONException sets error to 3.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRegRspinfo extends JsonRspInfo{
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "saveRegInfoV6";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_USERID = "userId";	

	public String flag;
	public String message;
	public String userId;
	public User user;
	private int type;
	private String method;

	/**
	 * Null unless parseJson reached the success branch or setUser was called.
	 */
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public static SaveRegRspinfo parseJson(String content){
		SaveRegRspinfo rspInfo = new SaveRegRspinfo();

		try{
			LorviRelLog.logInfo("saveRegInfo方法的响应：" + content);
			JSONObject json = new JSONObject(content);

			JSONObject msg_obj = json.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if( (checkType(rspInfo.type, TYPE_VALUE)) && (checkMethod(rspInfo.method, METHOD_VALUE))){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if(rspInfo.error==0){
				rspInfo.flag = param_obj.getString(PARAM_FLAG);
				
				if("Y".equals(rspInfo.flag)){
					// userId is read only for flag "Y", and then it is required: a missing key
					// throws and the result becomes error 3.
					rspInfo.userId = param_obj.getString(PARAM_USERID);				
				}
				// A User is created on every success reply, so for a flag other than "Y" user is
				// non-null but its user id is null.
				rspInfo.user = new User();
				rspInfo.user.setUserId(rspInfo.userId);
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
		}catch(JSONException e){
			rspInfo.error = 3;
			Log.e("SaveRegRspinfo", e.getMessage(), e);
		}

		return rspInfo;
	}
}
