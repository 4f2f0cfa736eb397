/*
 * Thin static wrappers over android.util.Log that send messages to one of four tags (general,
 * database, web and file) at info or error level.
 */
package com.lorvirel.eb.common.log;

import android.util.Log;

public class LorviRelLog {

	/**
	 * The tags are public and non-final, so any code can reassign them and change where later
	 * calls log.
	 */
	public static String TAG = "sino";
	public static String TAG_DB = "sino_db";
	public static String TAG_WEB = "sino_web";
	public static String TAG_FILE = "sino_file";
	
	public static void logInfo(String msg) {
			Log.i(TAG, msg);
	}
	
	public static void logInfoByClass(String className, String msg) {
			// The ByClass variants wrap the message with the class name, e.g. className "A" and
			// msg "x" give " 类A日志：x".
			Log.i(TAG, " 类" + className + "日志：" + msg);
	}
	
	public static void logErrorByClass(String className, String msg,Throwable ex) {
			Log.e(TAG, " 类" + className + "日志：" + msg, ex);
	}
	
	public static void logErrorByClass(String className, String msg) {
			Log.e(TAG, " 类" + className + "日志：" + msg);
	}
	
	public static void logError(String msg) {
			Log.e(TAG, msg);
	}

	public static void logDbInfo(String msg) {
			Log.i(TAG_DB, msg);
	}

	public static void logDbError(String msg) {
			Log.e(TAG_DB, msg);
	}

	public static void logWebInfo(String msg) {
			Log.i(TAG_WEB, msg);
	}

	public static void logWebError(String msg) {
			Log.e(TAG_WEB, msg);
	}

	public static void logFileInfo(String msg) {
			Log.i(TAG_FILE, msg);
	}

	public static void logFileError(String msg) {
			Log.e(TAG_FILE, msg);
	}
	
}
