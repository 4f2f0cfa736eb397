/*
 * Builds an indeterminate-spinner dialog in code, with no layout resource. A vertical panel with a
 * translucent black rounded background holds a 40dp spinner and a white 14sp text line below it.
 * Instances come only from createDialog, since the constructor is private. setMessage changes the
 * text line and returns the same dialog, so calls can be chained before show().
 */
package com.valtato.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度对话框：转圈加一行提示文字
 */
public class MyProgressDialog extends Dialog {

	private final TextView messageView;

	private MyProgressDialog(Context context) {
		super(context);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		int pad = dp(context, 20);
		content.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		// Alpha 0xCC of 0xFF keeps the panel about 80% opaque over whatever is behind the dialog.
		bg.setColor(Color.argb(0xCC, 0, 0, 0));
		bg.setCornerRadius(dp(context, 8));
		content.setBackground(bg);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		content.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		messageView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = dp(context, 10);
		content.addView(messageView, lp);

		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(content);
		if (getWindow() != null) {
			// Clears the default window background so only the rounded panel is drawn.
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
	}

	/**
	 * Converts dp to pixels with the display density and truncates; at density 2.0, dp(context,
	 * 20) gives 40.
	 */
	private static int dp(Context context, float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public static MyProgressDialog createDialog(Context context) {
		return new MyProgressDialog(context);
	}

	/**
	 * 设置提示文字
	 */
	public MyProgressDialog setMessage(String message) {
		messageView.setText(message);
		return this;
	}
}
