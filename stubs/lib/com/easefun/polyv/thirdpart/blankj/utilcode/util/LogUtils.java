// Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.LogUtils (the utility library bundled
// with the Polyv live SDK).
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {

	private static final String TAG = "LogUtils";

	/** Logs json indented (as it is when it is not JSON). */
	public static void json(String json) {
		String text = json;
		if (json != null) {
			try {
				String trimmed = json.trim();
				if (trimmed.startsWith("{")) {
					text = new JSONObject(trimmed).toString(2);
				} else if (trimmed.startsWith("[")) {
					text = new JSONArray(trimmed).toString(2);
				}
			} catch (JSONException e) {
				text = json;
			}
		}
		Log.d(TAG, String.valueOf(text));
	}
}
