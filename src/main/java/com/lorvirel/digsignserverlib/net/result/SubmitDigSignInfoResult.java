/*
 * Parses a submit reply into its flag and message fields.
 */
package com.lorvirel.digsignserverlib.net.result;

import com.lorvirel.digsignserverlib.net.ApiEnum;

import org.json.JSONObject;

/**
 * submitDigSignInfo 的返回：{"msg":{"param":{"flag":…,"message":…}}}，没有的值为 ""
 */
public class SubmitDigSignInfoResult implements ApiEnum.ResponseInfo {

	public String flag = "";
	public String message = "";

	@Override
	public void parse(String response) throws Exception {
		// getJSONObject throws when msg or param is missing, so parse fails before assigning
		// anything and the fields keep their earlier values.
		JSONObject param = new JSONObject(response).getJSONObject("msg").getJSONObject("param");
		flag = param.optString("flag", "");
		message = param.optString("message", "");
	}
}
