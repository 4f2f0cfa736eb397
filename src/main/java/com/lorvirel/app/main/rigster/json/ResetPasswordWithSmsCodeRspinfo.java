/*
 * Parses the resetPasswordWithSmsCode reply into the public flag and message fields plus the
 * inherited error and errorMsg. The msg header's type and method must equal 2 and this method's
 * name before param is read. A nonzero param.error fills only errorMsg, while error 0 fills flag
 * and message. Any exception inside the try, not only JSON ones, becomes error 3 and is logged.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class ResetPasswordWithSmsCodeRspinfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "resetPasswordWithSmsCode";
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	
	public String flag;
	public String message;
	
	private int type; // 类型
	private String method; // 方法名


	public static ResetPasswordWithSmsCodeRspinfo parseJson(String jsonInfo) {
		ResetPasswordWithSmsCodeRspinfo rspinfo = new ResetPasswordWithSmsCodeRspinfo();

		try {
			
			JSONObject jsonObject = new JSONObject(jsonInfo);

			JSONObject msgObject = jsonObject.getJSONObject("msg");
			
			//type值
			rspinfo.type = msgObject.getInt("type");
			
			rspinfo.method = msgObject.getString("method");
			
			// For example, a reply whose method is "sendSmsCodeV6" fails checkMethod, so error
			// becomes 3 and param is never read.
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

					// A missing flag makes getString throw, which ends as error 3. message, by
					// contrast, may be absent or null.
					rspinfo.flag = paramObject.getString(PARAM_FLAG);
					
					if (paramObject.isNull(PARAM_MESSAGE)) {
						rspinfo.message = null;
					} else {
						rspinfo.message = paramObject.getString(PARAM_MESSAGE);
					}
				}
			}
		} catch (Exception e) {
			// 有异常
			rspinfo.error = 3;

			Log.e("ResetPasswordWithSmsCodeRspinfo", e.getMessage(), e);

		}

		return rspinfo;
	}
}
