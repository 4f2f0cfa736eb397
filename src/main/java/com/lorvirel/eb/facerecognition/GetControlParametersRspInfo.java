/*
 * Parses a getControlParameters reply into error and controlParameters. A JSON failure, a
 * different method name or a non-zero server code all give error -1, and only error 0 fills
 * controlParameters.
 */
package com.lorvirel.eb.facerecognition;

import com.lorvirel.eb.common.json.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetControlParametersRspInfo extends JsonRspInfo {
	public int error;
	public String controlParameters;
	
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "getControlParameters";
	public static final String PARAM_NAME_controlParameters = "controlParameters";

	/**
	 * Never returns null; it needs msg.method and msg.param.error to be present. For example,
	 * {"msg":{"method":"getControlParameters","param":{"error":0,"controlParameters":"<param>...</param>"}}}
	 * yields error 0 and that XML string.
	 */
	public static GetControlParametersRspInfo parseJson(String content) {

		GetControlParametersRspInfo rspInfo = new GetControlParametersRspInfo();

		try {
			JSONObject jsonO = new JSONObject(content);
			JSONObject msg_obj = jsonO.getJSONObject("msg");
			JSONObject param_obj = msg_obj.getJSONObject("param");

			String param_method = msg_obj.getString("method");

			// Any non-zero code from the server, such as 5, is reduced to -1 below, so callers
			// cannot tell server codes apart.
			int error = param_obj.getInt("error");

			if (METHOD_VALUE.equals(param_method)) {
				if (error == 0) {
					rspInfo.error = error;
					// If controlParameters is missing, getString throws, and the catch resets the
					// error of 0 set just above to -1.
					rspInfo.controlParameters = param_obj.getString(PARAM_NAME_controlParameters);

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
