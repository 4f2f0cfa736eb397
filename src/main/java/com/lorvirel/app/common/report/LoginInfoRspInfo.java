/*
 * Parses the loginInfoReport reply into type, method and error only. A type other than 1, a method
 * other than loginInfoReport, or any JSON failure gives error 3. The logic mirrors AeRspInfo and
 * differs only in the expected method name.
 */
package com.lorvirel.app.common.report;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户手机登录信息上报服务响应类
 * 
 */
public class LoginInfoRspInfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 1;

	public static final String METHOD_VALUE = "loginInfoReport";

	static public LoginInfoRspInfo parseJson(String rspData) {
		LoginInfoRspInfo rsp = new LoginInfoRspInfo();
		try {
			// The raw body is logged before parsing, so it is recorded even when parsing fails.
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
