/*
 * Parses the upload reply into a result code, a message and the returned fileId.
 */
package com.lorvirel.app.main.mien.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileForTMSRspInfo extends JsonRspInfo {


	private static final String PARAM_KEY_fileId = "fileId";

	public String fileId;


	public static UploadFileForTMSRspInfo parseJson(String sourceRspString) {
		UploadFileForTMSRspInfo rspInfo = new UploadFileForTMSRspInfo();
		try {
			JSONObject all = new JSONObject(sourceRspString);
			JSONObject param = all.getJSONObject("param");
			rspInfo.resultCode = getResultCode(param);
			rspInfo.resultMsg = getResultMsg(param);
			// fileId is read only when JSONUtil.isEmpty reports the key as not empty; otherwise it
			// stays null. The result code is set independently, so a success code may come without
			// an id.
			if(!JSONUtil.isEmpty(param, PARAM_KEY_fileId)){
				rspInfo.fileId = param.getString(PARAM_KEY_fileId);
			}

		} catch (JSONException e) {
			rspInfo.resultCode = "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
}
