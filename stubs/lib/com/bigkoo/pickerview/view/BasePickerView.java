// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.BasePickerView), written from this
// project's callers: a dialog at the bottom of the screen with a cancel and a confirm button above a
// row of wheels (platform NumberPickers). Built in code, no resources.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The library by default adds the picker to the activity's decor view and uses a Dialog only in
 * dialog mode. This stub always shows a Dialog with no slide animation, built on the first show()
 * and then reused. So buildWheels runs once per picker, and outSideCancelable is applied again at
 * every show.
 */
public abstract class BasePickerView {

	protected final Context context;
	protected boolean outSideCancelable = true;
	private Dialog dialog;
	protected LinearLayout wheelsLayout;

	protected BasePickerView(Context context) {
		this.context = context;
	}

	protected int dp(float value) {
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Puts the wheels into wheelsLayout; called each time the dialog is built. */
	protected abstract void buildWheels(LinearLayout wheels);

	/** The confirm button was tapped. */
	protected abstract void onConfirm(View confirmButton);

	protected NumberPicker newWheel() {
		NumberPicker wheel = new NumberPicker(context);
		wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		wheel.setWrapSelectorWheel(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		wheel.setLayoutParams(lp);
		return wheel;
	}

	/** Sets a wheel's texts; a wheel needs at least one value, so an empty list shows one blank. */
	protected static void setWheelValues(NumberPicker wheel, String[] values, int selected) {
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		if (values.length == 0) {
			values = new String[]{""};
		}
		wheel.setMaxValue(values.length - 1);
		wheel.setDisplayedValues(values);
		wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
	}

	private TextView newButton(String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		button.setTextColor(0xff057dff);
		button.setGravity(Gravity.CENTER);
		button.setPadding(dp(16), 0, dp(16), 0);
		return button;
	}

	private Dialog buildDialog() {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		FrameLayout bar = new FrameLayout(context);
		bar.setBackgroundColor(0xfff5f5f5);
		TextView cancel = newButton("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView confirm = newButton("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onConfirm(v);
				dismiss();
			}
		});
		bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
		bar.addView(confirm, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

		wheelsLayout = new LinearLayout(context);
		wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
		wheelsLayout.setGravity(Gravity.CENTER);
		buildWheels(wheelsLayout);
		root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(root);
		Window window = d.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		d.setCanceledOnTouchOutside(outSideCancelable);
		return d;
	}

	public void show() {
		if (dialog == null) {
			dialog = buildDialog();
		}
		dialog.setCanceledOnTouchOutside(outSideCancelable);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	/** The built dialog, or null before the first show(). */
	public Dialog getDialog() {
		return dialog;
	}
}
