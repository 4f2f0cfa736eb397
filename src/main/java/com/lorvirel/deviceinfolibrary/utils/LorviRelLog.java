/*
 * Gates Android logcat output behind one static switch and sends messages to a general tag or to
 * separate tags for web, database and file code. Every method does nothing while IS_DEBUG_LOG is
 * false. The plain and module methods replace a null or empty message with a placeholder text, and
 * that placeholder always goes to the general TAG. The class-prefixed variants skip that check and
 * join the class name and message with no separator.
 */
package com.lorvirel.deviceinfolibrary.utils;

import android.text.TextUtils;
import android.util.Log;

public class LorviRelLog {
    /**
     * Tags and the switch are public and non-final, so any caller can change them at runtime, and
     * the change applies to every later call.
     */
    public static String TAG = "sino";

    //逻辑模块tag
    public static String TAG_WEB = "sino_web";
    public static String TAG_DB = "sino_db";
    public static String TAG_FILE = "sino_file";

    /**
     * Off by default, so nothing is logged until a caller sets it to true.
     */
    public static boolean IS_DEBUG_LOG = false; //是否开启日志

    public static void logInfo(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                Log.i(TAG, "msg...null");
            } else {
                Log.i(TAG, msg);
            }
        }
    }

    public static void logInfoByClass(String clsName, String msg) {
        if (IS_DEBUG_LOG) {
            // Example: clsName "Foo" with msg "start" logs "Foostart", and a null argument prints
            // as "null".
            Log.i(TAG, "" + clsName + "" + msg);
        }
    }

    public static void logErrorByClass(String clsName, String msg, Throwable e) {
        if (IS_DEBUG_LOG) {
            // Log.e appends the throwable's stack trace to this entry.
            Log.e(TAG, "" + clsName + "" + msg, e);
        }
    }

    public static void logErrorByClass(String clsName, String msg) {
        if (IS_DEBUG_LOG) {
            Log.e(TAG, "" + clsName + "" + msg);
        }
    }

    public static void logError(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "msg...null");
            } else {
                Log.e(TAG, msg);
            }
        }
    }

    //数据库模块打印日志
    public static void logDbInfo(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                // An empty message goes to the general TAG rather than TAG_DB, and the web and
                // file methods do the same.
                Log.i(TAG, "msg...null");
            } else {
                Log.i(TAG_DB, msg);
            }
        }
    }

    public static void logDbError(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "msg...null");
            } else {
                Log.e(TAG_DB, msg);
            }
        }
    }

    //网络请求模块打印日志
    public static void logWebInfo(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                Log.i(TAG, "msg...null");
            } else {
                Log.i(TAG_WEB, msg);
            }
        }
    }

    public static void logWebError(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "msg...null");
            } else {
                Log.e(TAG_WEB, msg);
            }
        }
    }

    //文件模块打印日志
    public static void logFileInfo(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                Log.i(TAG, "msg...null");
            } else {
                Log.i(TAG_FILE, msg);
            }
        }
    }

    public static void logFileError(String msg) {
        if (IS_DEBUG_LOG) {
            if (TextUtils.isEmpty(msg)) {
                Log.e(TAG, "msg...null");
            } else {
                Log.e(TAG_FILE, msg);
            }
        }
    }
}
