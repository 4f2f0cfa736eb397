/*
 * Parses the resetUserPasswordV5 reply into flag, userId and message on success, or errorMsg on
 * failure. After the envelope's type and method pass checkType and checkMethod, param's error
 * selects the branch. A mismatch or any parse exception sets error to 3. The response body is
 * logged as it is, without the prefix the sibling parsers add.
 */
package com.lorvirel.eb.account.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 重置用户密码
 *
 */
public class ResetUserPasswordRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
	public final static String METHOD_VALUE = "resetUserPasswordV5";
	public final static String PARAM_USERID = "userId";
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";

	/**
	 * Null when param has no userId or holds JSON null, since isNull covers both cases. A reset
	 * reply can therefore succeed with flag set and userId null.
	 */
	public String userId;
	public String flag;
	public String message;

	private int type;
	private String method;

	public static ResetUserPasswordRspinfo parseJson(String content) {
		ResetUserPasswordRspinfo rspInfo = new ResetUserPasswordRspinfo();
		try {
			LorviRelLog.logInfo(content);
			JSONObject forEnvelope = new JSONObject(content);
			JSONObject msg_obj = forEnvelope.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if (rspInfo.error == 0) {
					// Unlike userId and message, flag has no isNull guard. If it is absent, the
					// catch turns error 0 into 3.
					rspInfo.flag = param_obj.getString("flag");
					if (param_obj.isNull("userId")) {
						rspInfo.userId = null;
					}else{
						rspInfo.userId = param_obj.getString("userId");
					}
					
					if (param_obj.isNull("message")) {
						rspInfo.message = null;
					}else{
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
			rspInfo.error = 3;
			LorviRelLog.logErrorByClass("ResetUserPasswordRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}

}
