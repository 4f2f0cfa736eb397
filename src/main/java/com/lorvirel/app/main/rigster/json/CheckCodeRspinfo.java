/*
 * Parses the OTP code check reply by reading msg.param directly, without checking type, method or
 * a server error field. It takes flag, defaulting to "N", and message. Any JSONException sets
 * error 3 and the object is still returned, so callers never get null.
 */
package com.lorvirel.app.main.rigster.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeRspinfo extends JsonRspInfo {

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_checkCodeTimes = "checkCodeTimes";

	public static final int TYPE_VALUE = 2;

	private int type;
	private String method;
	public String flag;
	public String message;

	public int checkCodeTimes;

	public static CheckCodeRspinfo parseJson(String json) {
		CheckCodeRspinfo rspInfo = new CheckCodeRspinfo();
		try {
			LorviRelLog.logInfo("CheckCodeRspinfo响应：" + json);
			JSONObject msgJSON = new JSONObject(json);
			String flag = null;

			msgJSON = msgJSON.getJSONObject("msg");

			JSONObject paramJSON = msgJSON.getJSONObject("param");

			// A missing or JSON-null flag becomes "N", so callers comparing flag with "Y" treat it
			// as a failure.
			flag = paramJSON.isNull(PARAM_FLAG) ? "N" : paramJSON.getString(PARAM_FLAG);
			rspInfo.flag = flag;

			if (paramJSON.isNull(PARAM_MESSAGE)) {
				rspInfo.message = null;
			} else {

				rspInfo.message = paramJSON.getString(PARAM_MESSAGE);
			}

		} catch (JSONException e) {
			// error 3 marks a reply whose msg or param could not be read.
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}

}
