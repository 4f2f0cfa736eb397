/*
 * Each constant pairs an endpoint url with the single ResponseInfo object that parses its replies.
 */
package com.lorvirel.digsignserverlib.net;

import com.lorvirel.digsignserverlib.net.result.SubmitDigSignInfoResult;
import com.lorvirel.eb.common.http.HttpPostOp;

/**
 * 签名服务的接口：地址和解析返回数据的对象。
 * RequestThreadImp 以 ordinal() 作为 Message.what，调整顺序会改变这些值。
 */
public enum ApiEnum {

	/** 提交签名数据(submitDigSignInfo) */
	SUBMIT_DIG_SIGN_INFO(HttpPostOp.FACE_MAS_IP, new SubmitDigSignInfoResult());

	private final String url;
	/**
	 * responseInfo is created once per constant and shared by every request of that kind, so each
	 * parse overwrites the results left by the previous call.
	 */
	private final ResponseInfo responseInfo;

	ApiEnum(String url, ResponseInfo responseInfo) {
		this.url = url;
		this.responseInfo = responseInfo;
	}

	public String getUrl() {
		return url;
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	/**
	 * 解析接口返回的文本，结果留在对象里
	 */
	public interface ResponseInfo {
		void parse(String response) throws Exception;
	}
}
