/*
 * Parses the server's reply to checkClientInfo into public fields that CheckClientInfoHandler
 * copies into an event. The reply must nest an error code, flag, message and optional comparison
 * fields under msg.param, with the method name under msg.
 */
package com.lorvirel.eb.facerecognition;

import com.lorvirel.eb.common.json.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckClientInfoRspInfo extends JsonRspInfo {

	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "checkClientInfo";
	public static final String PARAM_NAME_message = "message";
	public static final String PARAM_NAME_compareSystem = "compareSystem";
	public static final String PARAM_NAME_flag = "flag";
	public static final String PARAM_NAME_compareTimesNCIIC = "compareTimesNCIIC";	
	public static final String PARAM_NAME_compareNo = "compareNo";

	public String message;
	public int error;
	public String compareSystem;
	public String compareTimesNCIIC;
	public String compareNo;
	public String flag;

	/**
	 * Always returns a new object, never null: error is 0 only when msg.method is
	 * "checkClientInfo", param.error is 0 and flag and message are both present. Every other case
	 * becomes -1, so a nonzero server code, for example 3, is not kept.
	 */
	public static CheckClientInfoRspInfo parseJson(String content) {
		CheckClientInfoRspInfo rspInfo = new CheckClientInfoRspInfo();

		try {
			JSONObject jsonO = new JSONObject(content);
			JSONObject msg_obj = jsonO
					.getJSONObject("msg");

			JSONObject param_obj = msg_obj
					.getJSONObject("param");

			String param_method = msg_obj.getString("method");

			int error = param_obj.getInt("error");

			if (METHOD_VALUE.equals(param_method) && error == 0) {
				rspInfo.error = error;
				// getString throws if flag or message is missing, and the catch then turns the
				// error already set to 0 back into -1.
				rspInfo.flag = param_obj.getString(PARAM_NAME_flag);
				rspInfo.message = param_obj.getString(PARAM_NAME_message);
				// These three fields are optional and stay null when absent or JSON null.
				if(!param_obj.isNull(PARAM_NAME_compareTimesNCIIC)){
					rspInfo.compareTimesNCIIC = param_obj
						.getString(PARAM_NAME_compareTimesNCIIC);
				}
				if(!param_obj.isNull(PARAM_NAME_compareSystem)){
					rspInfo.compareSystem = param_obj
						.getString(PARAM_NAME_compareSystem);
				}
				if(!param_obj.isNull(PARAM_NAME_compareNo)){
					rspInfo.compareNo = param_obj
					.getString(PARAM_NAME_compareNo);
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
