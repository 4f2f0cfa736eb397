/*
 * Extends the inherited error display with overloads that put a message in an error dialog when
 * the context is a BaseActivity and in a toast otherwise; resource-id overloads resolve the string
 * first.
 */
package com.lorvirel.app.common.utils;

import android.content.Context;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;

/**
 * 错误信息显示: 控件上的显示同 eb 的 ShowErrorUtil, 浮窗与提示用本程序的 BaseActivity 和 ToastUtil
 */
public class ShowErrorUtil extends com.lorvirel.eb.common.util.ShowErrorUtil {

	// 使用浮窗信息显示
	public static void showMessage(Context context, TextView tx, String message) {
		showMessage(context, "温馨提示", tx, message);
	}

	public static void showMessage(Context context, String title, TextView tx, String message) {
		// Null or empty messages show nothing at all.
		if (null == message || "".equals(message)) {
			return;
		}
		if (context instanceof BaseActivity) {
			((BaseActivity) context).showErrorInfoDialog(title, message);
		} else {
			ToastUtil.toast(context, message);
		}
	}

	public static void showMessage(Context context, String title, TextView tx, int message) {
		showMessage(context, title, tx, context.getString(message));
	}

	public static void showMessage(Context context, TextView tx, int message) {
		showMessage(context, tx, context.getString(message));
	}

	public static void handResponseNullEvent(Context context) {
		// Always a toast, even when the context is a BaseActivity.
		ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
	}
}
