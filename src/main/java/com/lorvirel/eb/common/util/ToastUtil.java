/*
 * Shows short toasts from a string or a string resource; the one-argument form uses the
 * application context held in MainApplication.context, so it needs no Activity.
 */
package com.lorvirel.eb.common.util;

import android.content.Context;
import android.widget.Toast;

import com.lorvirel.eb.application.MainApplication;

/**
 * 短时提示
 */
public class ToastUtil {

	/**
	 * 用应用的上下文提示
	 */
	public static void toast(String msg) {
		toast(MainApplication.context, msg);
	}

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
