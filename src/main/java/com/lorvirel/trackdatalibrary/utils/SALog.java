/*
 * Debug-only logging to logcat: each method first asks the SensorsDataAPI singleton whether debug
 * mode is on, and prints nothing otherwise, including when no instance exists yet.
 */
package com.lorvirel.trackdatalibrary.utils;

import android.util.Log;

import com.lorvirel.trackdatalibrary.SensorsDataAPI;

import java.util.Map;

/**
 * 埋点 SDK 日志，只在 SDK 为调试模式时输出
 */
public class SALog {
    private static final String TAG = "SA.SensorsData";

    private static boolean isDebug() {
        SensorsDataAPI api = SensorsDataAPI.getInstance();
        return api != null && api.isDebug();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * 逐项输出 map 的内容
     */
    public static void logMap(String tag, Map<String, String> map) {
        if (!isDebug() || map == null) {
            return;
        }
        // A null or empty tag falls back to the default SA.SensorsData tag.
        String logTag = (tag == null || tag.length() == 0) ? TAG : tag;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.d(logTag, entry.getKey() + "=" + entry.getValue());
        }
    }
}
