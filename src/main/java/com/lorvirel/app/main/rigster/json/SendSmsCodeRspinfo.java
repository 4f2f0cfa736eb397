/*
 * Parses the sendSmsCodeV6 reply into flag, currentTime, message and errorMsg taken straight from
 * msg.param. No value in the reply ever sets error. error changes only when an exception is
 * caught, and then it becomes 3 with nothing logged.
 */
package com.lorvirel.app.main.rigster.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class SendSmsCodeRspinfo extends JsonRspInfo {
	
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "sendSmsCodeV6";
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_CURRENTTIME = "currentTime";
	
	public String flag;
	public String message;
	public String currentTime;
	
	private int type; // 类型
	private String method; // 方法名


	public SendSmsCodeRspinfo() {
		super();
	}


	public static SendSmsCodeRspinfo parseJson(String jsonInfo) {
		SendSmsCodeRspinfo rspinfo = new SendSmsCodeRspinfo();

		try {
			
			LorviRelLog.logInfo("响应："+jsonInfo);
			
			JSONObject jsonObject = new JSONObject(jsonInfo);

			JSONObject msgObject = jsonObject.getJSONObject("msg");
			
			// 不校验type、method和error，直接读取param
			JSONObject paramObject = msgObject.getJSONObject("param");

			// flag is the only required key. Without it the exception path sets error 3, and
			// currentTime, message and errorMsg stay unset.
			rspinfo.flag = paramObject.getString(PARAM_FLAG);
			
			if (paramObject.isNull(PARAM_CURRENTTIME)) {
				rspinfo.currentTime = null;
			} else {
				rspinfo.currentTime = paramObject.getString(PARAM_CURRENTTIME);
			}
			
			if (paramObject.isNull(PARAM_MESSAGE)) {
				rspinfo.message = null;
			} else {
				rspinfo.message = paramObject.getString(PARAM_MESSAGE);
			}
			
			// errorMsg is copied whenever present, not only on failure, so it can be set together
			// with a flag.
			if (paramObject.isNull("errorMsg")) {
				rspinfo.errorMsg = null;
			} else {
				rspinfo.errorMsg = paramObject.getString("errorMsg");
			}
			
		} catch (Exception e) {
			// 有异常
			rspinfo.error = 3;

		}

		return rspinfo;
	}
}
