/*
 * Parses the checkMobileNoUsedV1 reply. It checks the msg envelope for type 2 and that method,
 * reads param.error, and on 0 copies flag, userId and message, while on a non-zero error it copies
 * errorMsg. A mismatched envelope or a JSONException yields error 3 on the returned object.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMobileNoUsedRspinfo extends JsonRspInfo {
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_USERID = "userId";

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "checkMobileNoUsedV1";

	private int type;
	private String method;
	public String flag;
	public String userId;
	public String message;

	public static CheckMobileNoUsedRspinfo parseJson(String json) {
		CheckMobileNoUsedRspinfo rspInfo = new CheckMobileNoUsedRspinfo();
		try {
			LorviRelLog.logInfo("CheckMobileNoUsedRspinfo响应：" + json);
			JSONObject msgJSON = new JSONObject(json);
			msgJSON = msgJSON.getJSONObject("msg");
			rspInfo.type = msgJSON.getInt("type");
			rspInfo.method = msgJSON.getString("method");

			// Example: a reply with type 1 fails checkType, so error becomes 3 and param is never
			// read.
			if (!(checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))) {
				rspInfo.error = 3;
				return rspInfo;
			}

			JSONObject paramJSON = msgJSON.getJSONObject("param");
			// A missing error key throws here and also ends as error 3.
			rspInfo.error = paramJSON.getInt("error");

			if (rspInfo.error == 0) {
				// Here flag and userId are optional: an absent or null key leaves the field null
				// instead of throwing, unlike the graphic-code parsers where a missing flag
				// becomes error 3.
				if (!paramJSON.isNull(PARAM_FLAG)) {

					rspInfo.flag = paramJSON.getString(PARAM_FLAG);
				}
				if (!paramJSON.isNull(PARAM_USERID)) {

					rspInfo.userId = paramJSON.getString(PARAM_USERID);
				}
				if (paramJSON.isNull(PARAM_MESSAGE)) {

					rspInfo.message = null;
				} else {

					rspInfo.message = paramJSON.getString(PARAM_MESSAGE);
				}
			} else {
				// On a server error only errorMsg is filled; flag, userId and message stay null.
				if (paramJSON.isNull("errorMsg")) {
					rspInfo.errorMsg = null;
				} else {
					rspInfo.errorMsg = paramJSON.getString("errorMsg");
				}
			}
		} catch (JSONException e) {
			// Only JSONException is caught here; other exceptions propagate to the caller.
			rspInfo.error = 3;
			Log.e("GetOtpRspinfo", e.getMessage(), e);
			Log.i("sino", "test");
		}
		return rspInfo;
	}
}
