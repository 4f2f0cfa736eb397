/*
 * Parses the updateMobileNo reply: the raw body is logged, the msg envelope is checked against
 * TYPE_VALUE and METHOD_VALUE, and param's error then decides whether flag and message or errorMsg
 * are read. A mismatch or any exception sets error to 3. Callers get a filled instance in every
 * case and must inspect error rather than expect an exception.
 */
package com.lorvirel.eb.account.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * Response holder for updateMobileNo; its public fields are filled only by parseJson.
 */
public class UpdateMobileNoRspinfo extends JsonRspInfo {

	public final static int TYPE_VALUE = 2;
	public final static String METHOD_VALUE = "updateMobileNo";
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";

	public String flag;
	public String message;

	private int type;
	private String method;

	public static UpdateMobileNoRspinfo parseJson(String content) {
		UpdateMobileNoRspinfo rspInfo = new UpdateMobileNoRspinfo();
		try {
			// The body is logged without a prefix before parsing, so even malformed input reaches
			// the log.
			LorviRelLog.logInfo(content);
			JSONObject forEnvelope = new JSONObject(content);
			JSONObject msg_obj = forEnvelope.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if (rspInfo.error == 0) {
					// flag is required on success; a missing flag throws and ends in the catch
					// with error 3.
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
			// A failure is logged twice, through LorviRelLog and through android Log, under the
			// same tag.
			LorviRelLog.logErrorByClass("UpdateMobileNoRspinfo", e.getMessage(), e);
			rspInfo.error = 3;
			Log.e("UpdateMobileNoRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}
}
