/*
 * Builds the JSON request body for the feedbackReport call from a FeedBackInfo. getJson nests an
 * envelope of the form {msg:{version,type,method,param}}. param holds the user's phone number, id,
 * app version, question detail and question type, plus a fixed platform code. The instance only
 * carries the FeedBackInfo, and getJson reads it through the reqInfo argument.
 */
package com.lorvirel.eb.more.feedback.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.more.feedback.entity.FeedBackInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackReqInfo extends JsonReqInfo
{
	
	/**
	 * Sent as msg.type; FeedBackRepInfo checks that the reply carries the same value 1.
	 */
	public final static int TYPE_VALUE = 1;

	private static final String METHOD_NAME = "feedbackReport";

	private FeedBackInfo feedBackInfo;

	
	private static final String PARAM_NAME_USER_PHONE_NO = "userPhoneNo";
	private static final String PARAM_NAME_USER_ID = "userId";
	private static final String PARAM_NAME_APP_VERSION = "appVersion";
	private static final String PARAM_NAME_QUESTION_DETAIL = "questionDetail";
	private static final String PARAM_NAME_QUESTION_TYPE = "questionType";
	private static final String PARAM_NAME_PLATFROM = "platform";
	
	private static final String PLATFROM_VALUE = "01";
	
	
	public FeedBackReqInfo(FeedBackInfo feedBackInfo)
	{
		this.feedBackInfo = feedBackInfo;
	}

	
	public static String getJson(Context context,FeedBackReqInfo reqInfo)
	{
		try
		{
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version",getVersion(context));
			msg.put("type",TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			// With org.json, putting a null value removes the key, so a null getter result leaves
			// that parameter out of param.
			param.put(PARAM_NAME_USER_PHONE_NO, reqInfo.feedBackInfo.getUserPhoneNo());
			param.put(PARAM_NAME_USER_ID, reqInfo.feedBackInfo.getUserId());
			param.put(PARAM_NAME_APP_VERSION, reqInfo.feedBackInfo.getAppVersion());
			param.put(PARAM_NAME_QUESTION_DETAIL, reqInfo.feedBackInfo.getQuestionDetail());
			param.put(PARAM_NAME_QUESTION_TYPE, reqInfo.feedBackInfo.getQuestionType());
			param.put(PARAM_NAME_PLATFROM,PLATFROM_VALUE);

			msg.put("param", param);

			jsonO.put("msg", msg);
			return jsonO.toString();
		}
		catch (JSONException ex)
		{
			// Rethrown unchecked, so the caller gets no request string and the post is never made.
			throw new RuntimeException(ex);
		}
	}
}
