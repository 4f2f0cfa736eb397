package com.lorvirel.app.common.utils;

import android.util.Log;

/**
 * The app's log: the library's log plus the tagged and HTTP variants the app calls.
 */
public class LorviRelLog extends com.lorvirel.deviceinfolibrary.utils.LorviRelLog {
	public static String TAG_HTTP = "sino_http";

	public static void e(String tag, String msg) {
		if (IS_DEBUG_LOG) {
			Log.e(tag, "" + msg);
		}
	}

	public static void logHttpInfo(String msg) {
		logWebInfo(msg);
	}

	public static void logHttpError(String msg) {
		logWebError(msg);
	}
}
