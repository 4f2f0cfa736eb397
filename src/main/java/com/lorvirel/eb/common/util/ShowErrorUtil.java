/*
 * Shows error text either inline in a TextView or in a dialog, by casting the Context to
 * WaitingActivity; the int overloads resolve a string resource first.
 */
package com.lorvirel.eb.common.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.waiting.WaitingActivity;

public class ShowErrorUtil {
	public static void showMessage(TextView tx, String message) {
		// A null or empty message hides the view and clears its text; any other text is shown.
		if (null == message || "".equals(message)) {
			tx.setVisibility(View.GONE);
			tx.setText("");
		} else {
			tx.setVisibility(View.VISIBLE);
			tx.setText(message);
		}
	}

	/**
	 * This overload always shows the view, with no empty check.
	 */
	public static void showMessage(TextView tx, int message) {
		tx.setVisibility(View.VISIBLE);
		tx.setText(message);
	}

	// 使用浮窗信息显示
	@SuppressWarnings("unused")
	public static void showMessage(Context context, TextView tx, String message) {
		// context must be a WaitingActivity or the cast throws. tx is not used, and a null or
		// empty message shows nothing.
		WaitingActivity waitingActivity = (WaitingActivity) context;
		if (null == message || "".equals(message)) {
		} else {
			waitingActivity.showErrorInfoDialog("温馨提示", message);
		}
	}

	@SuppressWarnings("unused")
	public static void showMessage(Context context, String title, TextView tx, String message) {
		WaitingActivity waitingActivity = (WaitingActivity) context;
		if (null == message || "".equals(message)) {
		} else {
			waitingActivity.showErrorInfoDialog(title, message);
		}
	}

	@SuppressWarnings("unused")
	public static void showMessage(Context context, String title, TextView tx, int message) {
		// The resource must be plain text: getText returns a styled Spanned for marked-up strings,
		// and this cast would then throw.
		String errorMsg = (String) context.getText(message);
		showMessage(context, title, tx, errorMsg);
	}

	@SuppressWarnings("unused")
	public static void showMessage(Context context, TextView tx, int message) {
		String errorMsg = (String) context.getText(message);
		showMessage(context, tx, errorMsg);
	}
	
	public static void hiddenView(TextView tx) {
			tx.setVisibility(View.GONE);
	}


	/**
	 * Only logs the code under the tag "CommonUtils"; nothing is shown to the user.
	 */
	public static void handErrorEvent(Context context, int errorCode) {
		LorviRelLog.logErrorByClass("CommonUtils", "errorCode=" + errorCode);

	}

	public static void handResponseNullEvent(Context context) {
		ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
	}
}
