/*
 * Holds numeric status codes for transport errors and business results, plus the errorcode key
 * name. Some share values: TIMEOUT and LOGIN_TIMEOUT are both 1001, and NO_ERROR and LOGIN_SUCESS
 * are both 0, so a code alone cannot tell them apart.
 */
package com.lorvirel.eb.common;

public class BaseDefineWebStateCode {
	// HTTP通信错误或者服务器返回的通信内容出错
	public static final int JSON_PARSE_ERROR = 1000; // JSON生成时异常
	public static final int TIMEOUT = 1001; // 网络连接超时
	public static final int ARG_ERROR = 1005; // 方法的参数错误
	public static final int HTTPGET_ERROR = 1004;
	public static final int NUMBER_FORMAT_ERROR = 1006;

	// 具体业务处理时需要的状态码
	public static final int NO_ERROR = 0; // 函数执行出错或者正确
	public static final int LOGIN_SUCESS = 0; // 登录成功
	public static final int LOGIN_USERNOEXSIT = 1003; // 登录用户不存在
	public static final int LOGIN_TIMEOUT = 1001; // 连接超时
	public static final int LOGIN_PSWERROR = 1002; // 密码错误
	public static final String ERRORCODE = "errorcode";
}
