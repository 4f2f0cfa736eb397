/*
 * Shows a message in a dialog that can only be closed with its OK button, which also finishes the
 * activity.
 */
package com.valtato.digsignclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 服务端返回消息的对话框
 */
public class RetMsgDialogs {

	/**
	 * 显示 msg，点确定后关闭 activity
	 */
	public static void showQuitDialog(final Activity activity, String msg) {
		// Showing a dialog on a finishing activity's window can fail, so nothing is shown then.
		if (activity.isFinishing()) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.show();
	}
}
