/*
 * Builds the JSON body of a checkSmsCode request: the constructor keeps the mobile number, SMS
 * code and user id, and getJson nests them as msg.param beside msg.version, msg.type 2 and
 * msg.method, then returns the text.
 */
package com.lorvirel.app.main.homepage.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSmsCodeReqinfo extends JsonReqInfo{
	public final static String METHOD_NAME = "checkSmsCode";
	
	public final static  String PARAM_NAME_USERID = "userId";
	public final static  String PARAM_NAME_MOBILENO = "mobileNo";
	public final static  String PARAM_NAME_SMS_CODE = "smsCode";
	
	private String userId;
	private String mobileNo;
	private String smsCode;
	
	
	/**
	 * Arguments come as mobileNo, smsCode, userId, which is not the field order, so a swapped call
	 * still compiles but sends the values under the wrong keys.
	 */
	public CheckSmsCodeReqinfo(String mobileNo, String smsCode, String userId) {
		this.smsCode = smsCode;
		this.mobileNo = mobileNo;
		this.userId = userId;
	}
	
	public static String getJson(Context context, CheckSmsCodeReqinfo reqinfo){
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			// 短信验证码
			param.put(PARAM_NAME_SMS_CODE, reqinfo.smsCode);
			// 手机号码
			param.put(PARAM_NAME_MOBILENO, reqinfo.mobileNo);
			// 用户Id
			param.put(PARAM_NAME_USERID, reqinfo.userId);
			msg.put("param", param);
			jsonObject.put("msg", msg );
			return jsonObject.toString();
		} catch (JSONException e) {
			// A JSONException is rethrown unchecked, so getJson either returns the full string or
			// throws; it never returns null.
			throw new RuntimeException(e);
		}
	}
}
