/*
 * Builds the request body for cancleImageUpload, sending a policy number with the base64 text of
 * the front and back document images. The inherited putJson wraps param with the method name. The
 * whole base64 payload ends up in the returned string, so the string's size grows with the images.
 */
package com.lorvirel.app.main.account.ocrupload;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：创建取消上传图片的请求信息
 * 
 */
public class CancleImageUploadReqInfo extends JsonReqInfo {
	// method 请求方法
	private final static String METHOD_NAME = "cancleImageUpload";

	// 参数名称
	// policyNo保单号
	private static final String PARAM_NAME_policyNo = "policyNo";
	// IDBackBase64证件号反面的base64值
	private static final String PARAM_NAME_IDBackBase64 = "IDBackBase64";
	// IDFrontBase64 证件号正面的base64值
	private static final String PARAM_NAME_IDFrontBase64 = "IDFrontBase64";
	private static final String PARAM_NAME_userId = "userId";

	// 取消上传的保单号
	public String policyNo;
	// 取消上传的背面图片
	public String IDBackBase64;
	// 取消上传的正面图片
	public String IDFrontBase64;

	/**
	 * Argument order is back image, front image, policy number, the same as
	 * AccountOpInterface.cancleImageUpload. All three are Strings, so a swap is not caught at
	 * compile time.
	 */
	public CancleImageUploadReqInfo(String idBackBase64, String idFrontBase64,
			String policyNo) {
		this.IDBackBase64 = idBackBase64;
		this.IDFrontBase64 = idFrontBase64;
		this.policyNo = policyNo;
	}

	public static String getJson(Context context, CancleImageUploadReqInfo reqInfo) {
		JSONObject json = null;
		JSONObject param = null;
		try {
			json = new JSONObject();
			param = new JSONObject();
			// 保单号
			param.put(PARAM_NAME_policyNo, reqInfo.policyNo);
			// 背面base64图片
			param.put(PARAM_NAME_IDBackBase64, reqInfo.IDBackBase64);
			// 正面base64图片
			param.put(PARAM_NAME_IDFrontBase64, reqInfo.IDFrontBase64);

			putJson(context, json, METHOD_NAME, param);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		return json.toString();
	}
}
