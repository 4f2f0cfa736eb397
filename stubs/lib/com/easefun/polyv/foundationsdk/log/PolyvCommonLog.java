// Stand-in for com.easefun.polyv.foundationsdk.log.PolyvCommonLog of the Polyv live SDK: debug
// logging through android.util.Log, written only while debug is on.
package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

public class PolyvCommonLog {

	private static volatile boolean debug;

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static void d(String tag, String message) {
		if (debug) {
			Log.d(tag, message);
		}
	}
}
