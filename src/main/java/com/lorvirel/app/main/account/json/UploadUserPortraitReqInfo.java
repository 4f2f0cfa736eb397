/*
 * Builds the request body that sets the user's portrait from a file ID that has already been
 * uploaded. Unlike most sibling request classes, it assembles the envelope itself. A msg object
 * holds the version, the numeric type 2, the method name and a param object with fileId, and it is
 * wrapped under the top-level key msg.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:上传用户头像
 *
 */
public class UploadUserPortraitReqInfo extends JsonReqInfo {

	// method 请求方法标识
	private final static String METHOD_NAME = "uploadUserPortrait";
	// type 请求类型
	public final static int TYPE_VALUE = 2;
	public String fileId;

    public UploadUserPortraitReqInfo(String fileId){
        this.fileId = fileId;
    }

	public static String getJson(Context context, UploadUserPortraitReqInfo reqInfo)  {

        JSONObject json = null;
		JSONObject msg = null;
		JSONObject param = null;
		try {
			json = new JSONObject();
			msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			param = new JSONObject();
			param.put("fileId", reqInfo.fileId);

			msg.put("param", param);

			json.put("msg", msg);

            LorviRelLog.logErrorByClass("GetUserMadelsReqInfo", json.toString());

		} catch (JSONException e) {
			// JSONException is rethrown unchecked, so callers of getJson need no checked-exception
			// handling.
			throw new RuntimeException(e);
		}
		return json.toString();

	}
}
