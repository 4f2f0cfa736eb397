package com.lorvirel.digsignserverlib.net.result;

/**
 * 一次请求的结果，由 RequestThreadImp 放在 Message.obj 里交给 Handler
 */
public class ResponseResult {

	/** 请求的地址 */
	public String apiUrl;
	/** 解析后的返回信息(ApiEnum.ResponseInfo)，失败时为 null */
	public Object object;
	/** 结果说明 */
	public String baseResultString;
}
