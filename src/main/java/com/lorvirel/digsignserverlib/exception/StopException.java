/*
 * Checked exception that carries an int error code alongside its message.
 */
package com.lorvirel.digsignserverlib.exception;

/**
 * 请求中止：errorCode 为出错原因(如 4098 返回状态不是 200)
 */
public class StopException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public StopException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * 转成交给界面的简单错误码：负数表示失败(0 为成功)，如 4098 变为 -4098
	 */
	public static int converStopExceptionCodeToSimpleCode(int errorCode) {
		// Positive codes are negated, and zero or negative codes pass through unchanged, so -4098
		// stays -4098.
		return errorCode > 0 ? -errorCode : errorCode;
	}
}
