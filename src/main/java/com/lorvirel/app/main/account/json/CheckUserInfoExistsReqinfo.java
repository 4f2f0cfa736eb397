/*
 * Builds the "checkUserInfoExists" request for one user id. Unlike requests that use putJson,
 * getJson assembles the envelope itself: a "msg" object holding the version from getVersion, a
 * type of 2, the method name and a "param" object with the userId.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户信息是否存在
 */
public class CheckUserInfoExistsReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "checkUserInfoExists";
	// 请求参数
	public static final String PARAM_NAME_USERID = "userId";

	// 请求字段
	public String userId;

	public CheckUserInfoExistsReqinfo(String userId) {
		super();
		this.userId = userId;
	}

	public static String getJson(Context context, CheckUserInfoExistsReqinfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonparam = new JSONObject();
			jsonparam.put("version", getVersion(context));
			jsonparam.put("type", 2);
			jsonparam.put("method", METHOD_NAME);

			JSONObject jsonrequestparam = new JSONObject();
			jsonrequestparam.put(PARAM_NAME_USERID, req.userId);

			jsonparam.put("param", jsonrequestparam);
			// Resulting shape:
			// {"msg":{"version":…,"type":2,"method":"checkUserInfoExists","param":{"userId":…}}}.
			jsonReq.put("msg", jsonparam);

			return jsonReq.toString();

		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}
}
