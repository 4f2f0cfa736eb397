/*
 * Parses the recordPosition reply. On error 0 it reads a required flag and an optional message;
 * otherwise it reads an optional errorMsg. A type other than TYPE_VALUE, a method other than
 * recordPosition, or any JSON failure sets error 3. RecordPositionHandler treats success as error
 * 0 with flag equal to Y.
 */
package com.lorvirel.app.common.report;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordPositionRspInfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 1;

	public static final String METHOD_VALUE = "recordPosition";


	public static final String PARAM_FLAG = "flag";

	public static final String PARAM_MESSAGE = "message";

	public String flag;

	public String message;

	static public RecordPositionRspInfo parseJson(String rspData) {
		RecordPositionRspInfo rsp = new RecordPositionRspInfo();
		try {
			// The raw body is logged before parsing, so it is recorded even when parsing fails.
			LorviRelLog.logErrorByClass(RecordPositionRspInfo.class
					.getSimpleName(), rspData);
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

				if (rsp.error == 0) {
					// flag is required on success: a missing flag throws, and the catch then turns
					// the whole reply into error 3 even though error was already read as 0.
					rsp.flag = param.getString(PARAM_FLAG);
					// An absent or JSON null message leaves message null.
					if (param.isNull(PARAM_MESSAGE)) {
						rsp.message = null;
					} else {
						rsp.message = param.getString(PARAM_MESSAGE);
					}
				} else {
					// An absent or JSON null errorMsg leaves errorMsg null, so callers may receive
					// a failure with no text.
					if (param.isNull("errorMsg")) {
						rsp.errorMsg = null;
					} else {
						rsp.errorMsg = param.getString("errorMsg");
					}
				}
			}

		} catch (JSONException e) {
			rsp.error = 3;
			e.printStackTrace();
		}
		return rsp;

	}
}
