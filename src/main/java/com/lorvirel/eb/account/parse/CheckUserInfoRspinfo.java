/*
 * Parses the checkUserInfo reply into flag and message, or errorMsg when the server reports an
 * error. The envelope's type and method are checked first. param.error then picks the branch: 0
 * reads the required flag and an optional message, and anything else reads an optional errorMsg. A
 * mismatch or a thrown exception sets error to 3 and logs the failure under this class's name.
 */
package com.lorvirel.eb.account.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 检查用户信息
 *
 */
public class CheckUserInfoRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
	public final static String METHOD_VALUE = "checkUserInfo";
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";

	public String flag;
	public String message;

	private int type;
	private String method;

	public static CheckUserInfoRspinfo parseJson(String content) {
		CheckUserInfoRspinfo rspInfo = new CheckUserInfoRspinfo();
		try {
			LorviRelLog.logInfo("响应："+content);
			JSONObject forEnvelope = new JSONObject(content);
			JSONObject msg_obj = forEnvelope.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if (rspInfo.error == 0) {
					// flag is read with getString, so a success reply without flag throws. The
					// catch then turns the server's error 0 into 3.
					rspInfo.flag = param_obj.getString("flag");
					if (param_obj.isNull("message")) {
						rspInfo.message = null;
					} else {
						rspInfo.message = param_obj.getString("message");
					}
				} else {
					if (param_obj.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (Exception e) {
			LorviRelLog.logErrorByClass("CheckUserInfoRspinfo", e.getMessage(), e);
			rspInfo.error = 3;
		}
		return rspInfo;
	}
}
