package com.lorvirel.app.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;

/**
 * 错误信息显示
 */
public class ShowErrorUtil {

	public static void showMessage(TextView tx, String message) {
		// An empty or null message hides the view and clears its text.
		if (null == message || "".equals(message)) {
			tx.setVisibility(View.GONE);
			tx.setText("");
		} else {
			tx.setVisibility(View.VISIBLE);
			tx.setText(message);
		}
	}

	public static void showMessage(TextView tx, int message) {
		tx.setVisibility(View.VISIBLE);
		tx.setText(message);
	}

	// 使用浮窗信息显示
	public static void showMessage(Context context, TextView tx, String message) {
		showMessage(context, "温馨提示", tx, message);
	}

	public static void showMessage(Context context, String title, TextView tx, String message) {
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

	public static void hiddenView(TextView tx) {
		tx.setVisibility(View.GONE);
	}

	public static void handErrorEvent(Context context, int errorCode) {
		LorviRelLog.logErrorByClass("ShowErrorUtil", "errorCode=" + errorCode);
	}

	public static void handResponseNullEvent(Context context) {
		ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
	}
}
