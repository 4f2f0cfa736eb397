/*
 * Shows short toasts from any thread by posting them to a lazily created main-looper Handler,
 * using the application context rather than an activity.
 */
package com.lorvirel.app.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorvirel.app.common.environment.MainApplication;

/**
 * 提示信息, 任意线程可调用(投递到主线程显示)
 */
public class ToastUtil {

	private static Handler mainHandler;

	private static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			// Created on first use; synchronized keeps concurrent first calls to one handler.
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	public static void toast(String msg) {
		toast(MainApplication.context, msg);
	}

	public static void toast(Context context, int resId) {
		Context ctx = context != null ? context : MainApplication.context;
		toast(context, ctx.getString(resId));
	}

	public static void toast(Context context, final String msg) {
		final Context appContext = MainApplication.context != null ? MainApplication.context
				: context.getApplicationContext();
		getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				// The toast is made and shown on the main thread when the posted task runs.
				Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
