/*
 * Parses the loginInfoReport reply the same way AeRspInfo parses its reply. The error is read from
 * msg.param.error only when type is 1 and method is loginInfoReport; a mismatch or a JSONException
 * sets error 3.
 */
package com.lorvirel.eb.base.report;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoRspInfo  extends JsonRspInfo {
	public static final int TYPE_VALUE = 1;
	public static final String METHOD_VALUE = "loginInfoReport";
	
	public static LoginInfoRspInfo parseJson(String content) {
		LoginInfoRspInfo rsp_info = new LoginInfoRspInfo();
		try {
			// Logs the raw reply before parsing, so malformed content is still recorded.
			LorviRelLog.logInfo(content);
			JSONObject json_obj = new JSONObject(content);
			
			JSONObject msg_obj = json_obj.getJSONObject("msg");
			rsp_info.type = msg_obj.getInt("type");
			rsp_info.method = msg_obj.getString("method");
			if (checkType(rsp_info.type, TYPE_VALUE)
					&& checkMethod(rsp_info.method, METHOD_VALUE)) {
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rsp_info.error = param_obj.getInt("error");
			} else {
				rsp_info.error = 3;
			}
		} catch (JSONException e) {
			rsp_info.error = 3;
			e.printStackTrace();
		}
		return rsp_info;
	}

	
}
