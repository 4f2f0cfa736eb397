/*
 * Parses the saveRegInfoV6 reply and, on success, wraps the returned user id in a new User that
 * getUser exposes. The header type and method are checked before param. A nonzero param.error
 * fills only errorMsg, while error 0 fills flag, userId, user and message. Only JSONException is
 * caught and mapped to error 3.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRegRspinfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "saveRegInfoV6";
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_USERID = "userId";
	
	public String flag;
	public String message;
	public String userId;
	
	/**
	 * This stays null after a header mismatch or a nonzero param.error, because only the error 0
	 * branch assigns it.
	 */
	public User user;
	private int type; // 类型
	private String method; // 方法名


	public SaveRegRspinfo() {
		super();
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public static SaveRegRspinfo parseJson(String jsonInfo) {
		SaveRegRspinfo rspinfo = new SaveRegRspinfo();

		try {
			
			LorviRelLog.logInfo("saveRegInfo方法的响应："+jsonInfo);
			
			JSONObject jsonObject = new JSONObject(jsonInfo);

			JSONObject msgObject = jsonObject.getJSONObject("msg");
			
			//type值
			rspinfo.type = msgObject.getInt("type");
			
			rspinfo.method = msgObject.getString("method");
			
			if (!checkType(rspinfo.type, TYPE_VALUE)
					|| !checkMethod(rspinfo.method, METHOD_VALUE)) {

				rspinfo.error = 3;
			} else {

				JSONObject paramObject = msgObject.getJSONObject("param");

				rspinfo.error = paramObject.getInt("error");

				// 有响应错误
				if (rspinfo.error != 0) {

					if (paramObject.isNull("errorMsg")) {
						rspinfo.errorMsg = null;
					} else {
						rspinfo.errorMsg = paramObject.getString("errorMsg");
					}

				} else {
					rspinfo.flag = paramObject.getString(PARAM_FLAG);
					// userId is read only when flag is "Y", and then it must be present. Otherwise
					// getString throws, the whole reply becomes error 3 and user is never created.
					if("Y".equals(rspinfo.flag)){
						rspinfo.userId = paramObject.getString(PARAM_USERID);
					}
					
					// The User is built even when flag is not "Y". For example, with flag "N" it
					// holds a null userId, so a non-null user alone does not show that flag was
					// "Y".
					rspinfo.user =new User();
					rspinfo.user.setUserId(rspinfo.userId);
					
					if (paramObject.isNull(PARAM_MESSAGE)) {
						rspinfo.message = null;
					} else {
						rspinfo.message = paramObject.getString(PARAM_MESSAGE);
					}
					
				}
			}
		} catch (JSONException e) {
			// 有异常
			rspinfo.error = 3;

			Log.e("SaveRegRspinfo", e.getMessage(), e);

		}

		return rspinfo;
	}
}
