/*
 * Parses the saveUserInfo reply into a status object. The msg envelope must pass the type and
 * method checks before param is touched. On error 0 the required flag and an optional message are
 * read; otherwise only an optional errorMsg is read. A mismatch or any exception, such as a
 * missing flag or malformed JSON, sets error to 3 after logging the failure.
 */
package com.lorvirel.eb.account.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 保存用户信息
 *
 */
public class SaveUserInfoRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
	public final static String METHOD_VALUE = "saveUserInfo";
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";

	public String flag;
	public String message;
	public String optCode;
	private int type;
	private String method;

	public static SaveUserInfoRspinfo parseJson(String content) {
		SaveUserInfoRspinfo rspInfo = new SaveUserInfoRspinfo();
		try {
			LorviRelLog.logInfo("响应："+ content);
			JSONObject forEnvelope = new JSONObject(content);
			JSONObject msg_obj = forEnvelope.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if (rspInfo.error == 0) {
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
				// A reply for another type or method still parses without exception but is
				// reported with the same error 3 as a failure.
				rspInfo.error = 3;
			}
		} catch (Exception e) {
			LorviRelLog.logErrorByClass("SaveUserInfoRspinfo", e.getMessage(), e);
			rspInfo.error = 3;
		}
		return rspInfo;
	}
}
