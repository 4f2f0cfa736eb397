/*
 * Parses the checkSmsCode reply in three stages: the envelope must carry type 2 and method
 * checkSmsCode, then param.error is read, then flag and message on success or errorMsg on failure.
 * The raw reply is not logged; failures are logged with Log.e and become error 3 on the returned
 * object.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class CheckSmsCodeRspinfo extends JsonRspInfo {

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "checkSmsCode";

	private int type;
	private String method;
	public String flag;
	public String message;

	public static CheckSmsCodeRspinfo parseJson(String json) {
		CheckSmsCodeRspinfo rspInfo = new CheckSmsCodeRspinfo();
		try {
			JSONObject msgJSON = new JSONObject(json);
			msgJSON = msgJSON.getJSONObject("msg");

			rspInfo.type = msgJSON.getInt("type");
			rspInfo.method = msgJSON.getString("method");

			// A reply for another type or method is rejected before param is read.
			if (!(checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))) {

				rspInfo.error = 3;
				return rspInfo;
			}

			JSONObject paramJSON = msgJSON.getJSONObject("param");

			rspInfo.error = paramJSON.getInt("error");

			if (rspInfo.error == 0) {

				// flag is mandatory on success; if it is absent, getString throws and the catch
				// turns the reply into error 3.
				rspInfo.flag = paramJSON.getString(PARAM_FLAG);
				if (paramJSON.isNull(PARAM_MESSAGE)) {

					rspInfo.message = null;
				} else {

					rspInfo.message = paramJSON.getString(PARAM_MESSAGE);
				}

			} else {
				// On a non-zero error only errorMsg is filled; flag and message stay null.
				if (paramJSON.isNull("errorMsg")) {
					rspInfo.errorMsg = null;
				} else {
					rspInfo.errorMsg = paramJSON.getString("errorMsg");
				}
			}
		} catch (Exception e) {
			// Catching Exception maps runtime errors from parsing to error 3 as well as JSON
			// errors.
			rspInfo.error = 3;
			Log.e("CheckSmsCodeRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}
}
