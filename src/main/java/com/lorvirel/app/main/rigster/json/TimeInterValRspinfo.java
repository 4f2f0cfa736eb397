/*
 * Parses the server's reply to a timeInterval request into public fields. parseJson reads msg.type
 * and msg.method, and it reads msg.param only when both pass checkType and checkMethod against
 * TYPE_VALUE and METHOD_VALUE. An error of 0 fills flag, message and timeInterval, while a nonzero
 * error fills only errorMsg. A type or method mismatch, or any exception while parsing, leaves
 * error at 3.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class TimeInterValRspinfo extends JsonRspInfo {
	public static final String METHOD_VALUE = "timeInterval";
	public static final int TYPE_VALUE = 1;

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_TIMEINTERVAL = "timeInterval";
	

	private int type;
	private String method;
	public String flag;
	public String message;
	public String timeInterval;

	public TimeInterValRspinfo() {
		super();
	}
	
	public static TimeInterValRspinfo parseJson(String jsonString) {
		TimeInterValRspinfo res = new TimeInterValRspinfo();
		try {
			LorviRelLog.logInfo("TimeInterValRspinfo响应："+ jsonString);
			JSONObject jobj = new JSONObject(jsonString);
			JSONObject jsonobj = jobj.getJSONObject("msg");

			res.type = jsonobj.getInt("type");
			res.method = jsonobj.getString("method");

			if (checkType(res.type, TYPE_VALUE)
					&& checkMethod(res.method, METHOD_VALUE)) {
				JSONObject param = jsonobj.getJSONObject("param");
				res.error = param.getInt("error");
				if (res.error == 0) {

					// flag and timeInterval are read with getString, so if either is missing the
					// JSONException reaches the catch below. In that case error becomes 3, even
					// though it was first read as 0.
					res.flag = param.getString(PARAM_FLAG);
					// message may be missing from the response
					if (param.isNull(PARAM_MESSAGE)) {
						res.message = null;
					} else {
						res.message = param.getString(PARAM_MESSAGE);
					}
					res.timeInterval = param.getString(PARAM_TIMEINTERVAL);

				} else {
					if (param.isNull("errorMsg")) {
						res.errorMsg = null;
					} else {
						res.errorMsg = param.getString("errorMsg");
					}
				}

			} else {
				res.error = 3;
			}

		} catch (Exception e) {
			res.error = 3;
			Log.e("TimeInterValRspinfo", e.getMessage(), e);
		}
		return res;
	}

}
