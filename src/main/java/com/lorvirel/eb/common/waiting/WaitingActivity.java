/*
 * Base Activity that gives subclasses a loading dialog plus info, error and two-button choice
 * dialogs. Each dialog call posts its work through runOnUiThread, so it may be called from a
 * background thread, and the show paths return without showing anything when the activity is
 * finishing. The single waitDialog field is the only shared state: showWait replaces any visible
 * loading dialog, and waitClose dismisses and clears it.
 */
package com.lorvirel.eb.common.waiting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lorvirel.app.common.base.BaseActivity;

/**
 * eb 大部分界面的基类：等待框、升级提示框、错误提示框、选择框
 */
public class WaitingActivity extends Activity {

	/**
	 * Holds the loading dialog currently shown, or null; it is read and written only inside
	 * runOnUiThread runnables.
	 */
	private Dialog waitDialog = null;

	/**
	 * 显示等待框(返回键不能取消)
	 */
	public void showWait() {
		showWaitDialog(false);
	}

	/**
	 * 显示等待框(返回键可取消)
	 */
	public void showWaitCanelable() {
		showWaitDialog(true);
	}

	private void showWaitDialog(final boolean cancelable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				// Dismisses any earlier loading dialog first, so two quick showWait calls leave
				// one dialog on screen instead of an orphaned first one.
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				waitDialog = BaseActivity.createLoadingDialog(WaitingActivity.this, null, cancelable);
				waitDialog.show();
			}
		});
	}

	/**
	 * 关闭等待框
	 */
	public void waitClose() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (waitDialog != null && waitDialog.isShowing()) {
					waitDialog.dismiss();
				}
				// Cleared whether or not it was showing, so the next showWait starts fresh.
				waitDialog = null;
			}
		});
	}

	/**
	 * 可取消的加载框, msg 为 null 时不显示文字
	 */
	public Dialog createCanelableLoadingDialog(Context context, String msg) {
		return BaseActivity.createLoadingDialog(context, msg, true);
	}

	/**
	 * 错误信息提示框
	 */
	public void showErrorInfoDialog(String title, String msg) {
		showInfoDialog(title, msg);
	}

	/**
	 * 信息提示框, 只有"确定"按钮
	 */
	public void showInfoDialog(final String title, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				new AlertDialog.Builder(WaitingActivity.this)
						.setTitle(title)
						.setMessage(msg)
						.setPositiveButton("确定", null)
						.show();
			}
		});
	}

	/**
	 * 协议内容提示框
	 */
	public void showProtocolInfoDialog(String title, String content) {
		showInfoDialog(title, content);
	}

	/**
	 * 升级提示框："下载" → okButtonPress, "取消" → canncelButtonPress
	 */
	public void showUpdateDialog(String content, String versionName, PopUpSelListener listener) {
		// A null versionName leaves just the prefix and its trailing space in the title.
		showSelDialog("发现新版本 " + (versionName == null ? "" : versionName), content, "下载", "取消", listener);
	}

	/**
	 * 两个按钮的选择框, 返回键不能关闭
	 */
	public void showSelDialog(final String title, final String msg, final String okText,
			final String cancelText, final PopUpSelListener listener) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				new AlertDialog.Builder(WaitingActivity.this)
						.setTitle(title)
						.setMessage(msg)
						.setCancelable(false)
						.setPositiveButton(okText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// A null listener is allowed; the button then only closes the
								// dialog.
								if (listener != null) {
									listener.okButtonPress();
								}
							}
						})
						.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (listener != null) {
									listener.canncelButtonPress();
								}
							}
						})
						.show();
			}
		});
	}
}
