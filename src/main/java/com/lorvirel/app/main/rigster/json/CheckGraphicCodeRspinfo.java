/*
 * Parses the checkGraphicCode reply in three stages. First the msg envelope must carry type 2 and
 * method checkGraphicCode, then param.error is read, then flag and message are read on success or
 * errorMsg on failure. Each failure, including a mismatched envelope, ends as error 3 on a
 * returned object rather than null.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class CheckGraphicCodeRspinfo extends JsonRspInfo {

	public static final String PARAM_FLAG = "flag";

	public static final String PARAM_MESSAGE = "message";

	public static final int TYPE_VALUE = 2;

	public static final String METHOD_VALUE = "checkGraphicCode";

	private int type;
	private String method;
	public String flag;
	public String message;

	public static CheckGraphicCodeRspinfo parseJson(String json) {
		CheckGraphicCodeRspinfo rspInfo = new CheckGraphicCodeRspinfo();
		try {
			LorviRelLog.logInfo("响应：" + json);
			JSONObject msgJSON = new JSONObject(json);
			msgJSON = msgJSON.getJSONObject("msg");

			rspInfo.type = msgJSON.getInt("type");
			rspInfo.method = msgJSON.getString("method");

			// A reply for another type or method is rejected before param is read, with the same
			// code 3 used for unparsable JSON.
			if (!(checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))) {

				rspInfo.error = 3;
				return rspInfo;
			}

			JSONObject paramJSON = msgJSON.getJSONObject("param");

			rspInfo.error = paramJSON.getInt("error");

			if (rspInfo.error == 0) {

				// flag is required when error is 0: a missing flag throws, and the catch turns the
				// whole reply into error 3.
				rspInfo.flag = paramJSON.getString(PARAM_FLAG);
				if (paramJSON.isNull(PARAM_MESSAGE)) {

					rspInfo.message = null;
				} else {

					rspInfo.message = paramJSON.getString(PARAM_MESSAGE);
				}

			} else {

				// On a server error only errorMsg is filled; flag and message stay null.
				if (paramJSON.isNull("errorMsg")) {

					rspInfo.errorMsg = null;
				} else {
					rspInfo.errorMsg = paramJSON.getString("errorMsg");
				}
			}
		} catch (Exception e) {
			// Catching Exception rather than JSONException also maps runtime errors during parsing
			// to error 3.
			rspInfo.error = 3;
			Log.e("GetGraphicCodeRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}

}
