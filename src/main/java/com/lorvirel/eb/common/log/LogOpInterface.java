/*
 * Contract for uploading a captured error log to the server.
 */
package com.lorvirel.eb.common.log;

public interface LogOpInterface {

	
	//错误日志上传。错误日志请在捕获异常的时候上传，必须使用post获取返回值，确认服务器收到后，客户端删除错误日志。
	void exceptionReport(String errorInfo);
}
