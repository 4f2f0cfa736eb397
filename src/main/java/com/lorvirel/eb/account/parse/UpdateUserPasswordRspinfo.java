/*
 * Parses the updateUserPassword reply into flag and message on success, or errorMsg on failure.
 * The msg envelope's type and method must pass checkType and checkMethod before param is read, and
 * error there selects which fields are filled. A mismatch or any exception sets error to 3 after
 * the failure is logged under this class's name.
 */
package com.lorvirel.eb.account.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * UpdateUserPassword
 *
 */
public class UpdateUserPasswordRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
	public final static String METHOD_VALUE = "updateUserPassword";
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";

	public String flag;
	public String message;

	private int type;
	private String method;

	public static UpdateUserPasswordRspinfo parseJson(String content) {
		UpdateUserPasswordRspinfo rspInfo = new UpdateUserPasswordRspinfo();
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
					// flag is read without an isNull guard, so a success reply lacking it throws.
					// The catch then turns error 0 into 3.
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
				// A reply for a different call is treated like a parse failure, with error 3 and
				// flag, message and errorMsg left null.
				rspInfo.error = 3;
			}
		} catch (Exception e) {
			LorviRelLog.logErrorByClass("UpdateUserPasswordRspinfo", e.getMessage(), e);
			rspInfo.error = 3;
		}
		return rspInfo;
	}
}
