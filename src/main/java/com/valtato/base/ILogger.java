/*
 * Eager singleton whose three methods write to logcat at debug, info and error level under one
 * fixed tag.
 */
package com.valtato.base;

import android.util.Log;

/**
 * 签名客户端的日志，写到 logcat(标签 valtato)
 */
public class ILogger {

	private static final String TAG = "valtato";
	private static final ILogger instance = new ILogger();

	private ILogger() {
	}

	public static ILogger getInstance() {
		return instance;
	}

	public void debug(String msg) {
		// A null message is logged as the text null.
		Log.d(TAG, String.valueOf(msg));
	}

	public void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
