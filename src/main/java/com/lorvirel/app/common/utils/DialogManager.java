/*
 * Builds an AlertDialog from the stored context, shows it at once and puts the layout resource
 * into its window, so callers look up views on the returned dialog's window. The variants add a
 * transparent background, no dismissal on outside touch and, for the full variant, full screen
 * width.
 */
package com.lorvirel.app.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 通用弹框: 返回的弹框已显示并已设置布局, 调用者直接 getWindow().findViewById
 */
public class DialogManager {

	private Context context;

	public DialogManager(Context context) {
		this.context = context;
	}

	public AlertDialog createCommonDialog(int layoutId) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() comes first: AlertDialog installs its own content when it is first shown, which
		// would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(layoutId);
		return dialog;
	}

	/**
	 * 背景透明, 点击外部不消失
	 */
	public AlertDialog createCommonDialog1(int layoutId) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(layoutId);
		return dialog;
	}
	/**
	 * 背景透明, 宽度铺满屏幕
	 */
	public AlertDialog createCommonDialogFull(int layoutId) {
		AlertDialog dialog = createCommonDialog1(layoutId);
		// Reuses the transparent, not-cancelable-on-outside version and only widens the already
		// shown window.
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
}
