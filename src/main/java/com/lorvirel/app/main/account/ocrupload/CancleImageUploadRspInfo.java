/*
 * Parses the response to a cancel-image-upload request from its top-level param object. It reads
 * the result code and result message and, on success, the front and back file IDs.
 */
package com.lorvirel.app.main.account.ocrupload;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：取消上传图片返回的信息体
 * 
 */
public class CancleImageUploadRspInfo extends JsonRspInfo {
	// RequestType 类型
	public final static String TYPE_VALUE = "O1";
	// method请求方法标识
	public final static String METHOD_VALUE = "cancleImageUpload";
	// 参数名称
	// frontFileId正面文件的fileid
	public static final String PARAM_NAME_frontFileId = "frontFileId";
	// backFileId反面文件的fileid
	public static final String PARAM_NAME_backFileId = "backFileId";

	public String frontFileId;
	public String backFileId;

	/**
	 * 描述:将返回的json数据解析为取消上传图片返回的信息体
	 */
	public static CancleImageUploadRspInfo parseJson(String json) {
		CancleImageUploadRspInfo rspInfo = new CancleImageUploadRspInfo();
		JSONObject param;
		try {
			JSONObject rspjson = new JSONObject(json);
			param = rspjson.getJSONObject("param");

			rspInfo.resultCode = getResultCode(param);

			rspInfo.resultMsg = getResultMsg(param);
			// File IDs are read only for code "Y". A missing or JSON-null ID becomes "", so param
			// with frontFileId "a1" and no backFileId gives "a1" and "".
			if (rspInfo.resultCode.equals("Y")) {
				// 正面文件的fileid
				rspInfo.frontFileId = param.isNull(PARAM_NAME_frontFileId) ? ""
						: param.getString(PARAM_NAME_frontFileId).toString();

				// 背面文件的fileid
				rspInfo.backFileId = param.isNull(PARAM_NAME_backFileId) ? ""
						: param.getString(PARAM_NAME_backFileId).toString();
			}
			return rspInfo;
		} catch (JSONException e) {
			rspInfo.resultCode = "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
}
