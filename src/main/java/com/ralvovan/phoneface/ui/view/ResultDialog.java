/*
 * Builds its whole layout in code: a white padded LinearLayout that holds a square image and a
 * group of two text buttons. The orientation flag sets the outer container and the button group to
 * opposite directions.
 */
package com.ralvovan.phoneface.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 人脸采集结果对话框
 *
 * Shows the captured face with two buttons: "确定" accepts it (okListener), "重拍" takes another
 * picture (retakeListener). The listeners close the dialog themselves. In portrait the picture
 * sits above the buttons, in landscape beside them.
 */
public class ResultDialog extends Dialog {

	public ResultDialog(Context context, Bitmap face, boolean isPortrait,
			View.OnClickListener okListener, View.OnClickListener retakeListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable, so the back key and taps outside do not close it; only the listeners
		// can.
		setCancelable(false);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(isPortrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		content.setGravity(Gravity.CENTER);
		content.setBackgroundColor(Color.WHITE);
		int pad = dp(context, 16);
		content.setPadding(pad, pad, pad, pad);

		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setAdjustViewBounds(true);
		// A null bitmap leaves the square slot empty instead of failing.
		if (face != null) {
			image.setImageBitmap(face);
		}
		int size = dp(context, 220);
		// Fixed 220 dp by 220 dp slot; FIT_CENTER with adjusted bounds keeps the picture's aspect
		// ratio inside it.
		content.addView(image, new LinearLayout.LayoutParams(size, size));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(isPortrait ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		buttons.setGravity(Gravity.CENTER);
		buttons.addView(button(context, "重拍", retakeListener));
		buttons.addView(button(context, "确定", okListener));
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// No bottom margin, because the outer padding already supplies it.
		blp.setMargins(pad, pad, pad, 0);
		content.addView(buttons, blp);

		setContentView(content);
	}

	private static TextView button(Context context, String text, View.OnClickListener listener) {
		TextView b = new TextView(context);
		b.setText(text);
		b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		b.setTextColor(Color.parseColor("#3399FF"));
		b.setGravity(Gravity.CENTER);
		int p = dp(context, 12);
		// Horizontal padding is twice the vertical padding: 24 dp against 12 dp.
		b.setPadding(p * 2, p, p * 2, p);
		b.setClickable(true);
		b.setOnClickListener(listener);
		return b;
	}

	private static int dp(Context context, float value) {
		// Converts dp to pixels and truncates; for example, 16 dp at density 2.0 gives 32 pixels.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
