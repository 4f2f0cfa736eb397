/*
 * Parses a serverTime reply into error and currentTime. A JSON failure, a different method name or
 * a non-zero server code all give -1, and only error 0 can set currentTime.
 */
package com.lorvirel.eb.facerecognition;

import com.lorvirel.eb.common.json.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeRspInfo extends JsonRspInfo {
	public int error;
	public String flag;
	public String message;
	public String currentTime; // 服务器当前时间
	
	public static final String TYPE_VALUE = "1";
	public static final String METHOD_VALUE = "serverTime";
	public static final String PARAM_NAME_message = "message";
	public static final String PARAM_NAME_currentTime = "currentTime";

	/**
	 * Never returns null. For example,
	 * {"msg":{"method":"serverTime","param":{"error":0,"currentTime":"..."}}} gives error 0 and
	 * that string; if currentTime is missing or JSON null, error is still 0 and currentTime stays
	 * null.
	 */
	public static ServerTimeRspInfo parseJson(String content) {

		ServerTimeRspInfo rspInfo = new ServerTimeRspInfo();

		try {
			JSONObject jsonO = new JSONObject(content);
			JSONObject msg_obj = jsonO.getJSONObject("msg");
			JSONObject param_obj = msg_obj.getJSONObject("param");

			String param_method = msg_obj.getString("method");

			int error = param_obj.getInt("error");

			if (METHOD_VALUE.equals(param_method)) {
				if (error == 0) {
					rspInfo.error = error;
					// isNull is true both for a missing key and for JSON null. Because of this
					// check, a missing time does not throw, unlike a missing controlParameters in
					// the control-parameters parser.
					if(!param_obj.isNull("currentTime"))
						rspInfo.currentTime = param_obj.getString("currentTime");

				} else {
					rspInfo.error = -1;
				}
			} else {
				rspInfo.error = -1;
			}
		} catch (JSONException e) {
			rspInfo.error = -1;
			e.printStackTrace();
		}
		return rspInfo;
	}
}
