/*
 * Parses the aeReport reply and keeps only type, method and error. A type other than 1, a method
 * other than aeReport, or any JSON failure sets error 3, so callers check for error 0.
 */
package com.lorvirel.app.common.report;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AeRspInfo extends JsonRspInfo {
	public static final int TYPE_VALUE = 1;

	public static final String METHOD_VALUE = "aeReport";

	static public AeRspInfo parseJson(String rspData) {
		AeRspInfo rsp = new AeRspInfo();
		try {
			// The raw text is logged before parsing, so malformed bodies also appear in the log.
			LorviRelLog.logInfo(rspData);
			JSONObject jsonObject = new JSONObject(rspData);
			JSONObject msgObj = jsonObject.getJSONObject("msg");
			rsp.type = msgObj.getInt("type");
			rsp.method = msgObj.getString("method");
			if (!checkType(rsp.type, TYPE_VALUE)
					|| !checkMethod(rsp.method, METHOD_VALUE)) {
				rsp.error = 3;// 服务器错误！
			} else {
				JSONObject param = msgObj.getJSONObject("param");
				rsp.error = param.getInt("error");
			}
		} catch (JSONException e) {
			rsp.error = 3;
			e.printStackTrace();
		}
		return rsp;

	}
}
