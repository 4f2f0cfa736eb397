/*
 * Reads a getClientNo reply shaped as a msg object holding method and param. The method name is
 * checked first; on a match the param errorCode decides between copying errorMsg (non-zero) and
 * clientNo (zero). A mismatched method returns with only method set, and any JSON exception sets
 * error to 3.
 */
package com.lorvirel.app.third.onlineservice.parse;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class GetClientNoRspInfo extends JsonRspInfo {
	private String method;
	private int type;
	public String clientNo;
	public String userId;
	public String flag;
	public String message;
	public static final String METHOD_VALUE = "getClientNo";
	public static final int TYPE_VALUE = 2;
	public static final String PARAM_NAME_clientNo = "clientNo";

	public static GetClientNoRspInfo parseJson(String json) {
		GetClientNoRspInfo info = new GetClientNoRspInfo();
		JSONObject msgJson;
		JSONObject paramJson;
		try {
			LorviRelLog.logError(json);
			msgJson = new JSONObject(json).getJSONObject("msg");
			info.method = msgJson.getString("method");

			if (checkMethod(info.method, METHOD_VALUE)) {
				paramJson = msgJson.getJSONObject("param");
				info.errorCode = paramJson.getInt("errorCode");

				if (info.errorCode != 0) {

					if (paramJson.isNull("errorMsg")) {
						info.errorMsg = null;
					} else {
						info.errorMsg = paramJson.getString("errorMsg");
					}
					return info;

				} else {

					if (!paramJson.isNull(PARAM_NAME_clientNo)) {
						// A clientNo holding the text "null" is stored as an empty string, while a
						// JSON null leaves clientNo null.
						info.clientNo = (paramJson.getString(PARAM_NAME_clientNo).equals("null")) ? ""
								: paramJson.getString(PARAM_NAME_clientNo);
					}

				}

			} else {
				return info;
			}

		} catch (Exception e) {
			info.error = 3;
			Log.e("GetClientNoRspInfo", e.getMessage(), e);
		}
		return info;
	}
}
