/*
 * Parses a keep-alive reply into a KeepAliveRspInfo. It reads type and method from the msg
 * envelope, then reads the error code, SMS id and SMS content from param, but only when checkType
 * and checkMethod accept them against 1 and "keepAlive".
 */
package com.lorvirel.eb.base.keepalive;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepAliveRspInfo extends JsonRspInfo {
	public static final int TYPE_VALUE = 1;

	public static final String METHOD_VALUE = "keepAlive";

	public static final String SMS_ID = "sms_id";
	public static final String SMS_CONTENT = "sms_content";

	public String smsId;
	public String smsContent;

	/**
	 * Never throws on bad input: malformed JSON, a missing key or a type or method mismatch all
	 * give error 3. Fields set before the failure keep their values. For example, a reply with
	 * method "serviceList" keeps type and method, while smsId and smsContent stay null.
	 */
	public static KeepAliveRspInfo parseJson(String str) {
		KeepAliveRspInfo result = new KeepAliveRspInfo();
		try {
			LorviRelLog.logInfo(str);
			JSONObject jsonObj = new JSONObject(str);
			JSONObject msgObj = jsonObj.getJSONObject("msg");
			result.type = msgObj.getInt("type");
			result.method = msgObj.getString("method");
			if (checkType(result.type, TYPE_VALUE) && checkMethod(result.method, METHOD_VALUE)) {
				JSONObject param = msgObj.getJSONObject("param");
				result.error = param.getInt("error");
				result.smsId = param.getString(SMS_ID);
				result.smsContent = param.getString(SMS_CONTENT);
			} else {
				result.error = 3;
			}
		} catch (JSONException e) {
			result.error = 3;
			e.printStackTrace();
		}
		return result;
	}
}
