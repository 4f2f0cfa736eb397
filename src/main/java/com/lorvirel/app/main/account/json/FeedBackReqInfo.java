/*
 * Builds the "feedbackReport" request from a FeedBackInfo entity. getJson writes the envelope
 * itself, putting version from getVersion, type TYPE_VALUE and the method name under "msg", and
 * fills "param" from the entity's getters plus a fixed platform value. A JSONException is rethrown
 * as a RuntimeException.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.main.account.entiry.FeedBackInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackReqInfo extends JsonReqInfo {
	/**
	 * Must be non-null when getJson runs, since every parameter is read through it.
	 */
	private FeedBackInfo feedBackInfo;
	// METHOD NAME
	private static final String METHOD_NAME = "feedbackReport";
	// ParAM Name
	private static final String PARAM_NAME_USER_ID = "userId";
	private static final String PARAM_NAME_USER_PHONE_NO = "userPhoneNo";
	private static final String PARAM_NAME_APP_VERSION = "appVersion";
	private static final String PARAM_NAME_QUESTION_TYPE = "questionType";
	private static final String PARAM_NAME_QUESTION_DETAIL = "questionDetail";
	private static final String PARAM_NAME_PLATFROM = "platform";
	// Param Value
	private static final String PLATFROM_VALUE = "01";
	/**
	 * Public, unlike the other constants, and placed in the envelope's type field; as an int it
	 * serialises as the number 1, not a string.
	 */
	public static final int TYPE_VALUE = 1;

	public FeedBackReqInfo(FeedBackInfo feedBackInfo) {
		super();
		this.feedBackInfo = feedBackInfo;
	}

	public static String getJson(Context context, FeedBackReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonParam = new JSONObject();
			jsonParam.put("version", getVersion(context));
			jsonParam.put("type", TYPE_VALUE);
			jsonParam.put("method", METHOD_NAME);
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put(PARAM_NAME_USER_PHONE_NO, req.feedBackInfo.getUserPhoneNo());
			jsonrequestParam.put(PARAM_NAME_USER_ID, req.feedBackInfo.getUserId());
			jsonrequestParam.put(PARAM_NAME_APP_VERSION, req.feedBackInfo.getAppVersion());
			jsonrequestParam.put(PARAM_NAME_QUESTION_DETAIL, req.feedBackInfo.getQuestionDetail());
			jsonrequestParam.put(PARAM_NAME_QUESTION_TYPE, req.feedBackInfo.getQuestionType());
			jsonrequestParam.put(PARAM_NAME_PLATFROM, PLATFROM_VALUE);
			jsonParam.put("param", jsonrequestParam);
			jsonReq.put("msg", jsonParam);
			return jsonReq.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
