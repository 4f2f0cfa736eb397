/*
 * Builds the JSON request body that reports a step count and its upload time under the method name
 * uploadStepNum. getJson is the only place the two fields are read.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadStepNumReqInfo extends JsonReqInfo{
	// method请求方法标识
	private final static String METHOD_NAME = "uploadStepNum";
	private String uploadTime;
	private String stepNum;
	
	public UploadStepNumReqInfo(String stepNum, String uploadTime) {
		this.stepNum = stepNum;
		this.uploadTime = uploadTime;
	}

	public static String getJson(Context context,
			UploadStepNumReqInfo reqInfo) {
		JSONObject json = null;
		JSONObject param = null;
		try {
			json = new JSONObject();
			param = new JSONObject();
			// Android's JSONObject.put removes the mapping when the value is null, so a null
			// stepNum or uploadTime is left out of param rather than sent as null.
			param.put("stepNum", reqInfo.stepNum);
			param.put("uploadTime", reqInfo.uploadTime);
			putJson(context, json, METHOD_NAME, param);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json.toString();
	}
}
