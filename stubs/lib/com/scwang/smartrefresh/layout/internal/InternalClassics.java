// Stand-in for SmartRefreshLayout 1.x: the shared body of this stand-in's ClassicsHeader and
// ClassicsFooter (a small spinner beside a line of text that follows the layout's state).
// Written for this project; views are built in code, no resources.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public abstract class InternalClassics extends LinearLayout implements RefreshInternal {

	protected final TextView mTitleText;
	protected final ProgressBar mProgress;
	protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

	protected InternalClassics(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setMinimumHeight(dp(60));
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setIndeterminate(true);
		LayoutParams lp = new LayoutParams(dp(20), dp(20));
		lp.rightMargin = dp(10);
		addView(mProgress, lp);
		mProgress.setVisibility(GONE);
		mTitleText = new TextView(context);
		mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mTitleText.setTextColor(0xff666666);
		addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	protected int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The text shown in each state; null keeps the text as it is. */
	protected abstract String textFor(RefreshState state);

	protected abstract String finishText(boolean success);

	@Override
	public View getView() {
		return this;
	}

	@Override
	public SpinnerStyle getSpinnerStyle() {
		return mSpinnerStyle;
	}

	@Override
	public void setPrimaryColors(int... colors) {
		if (colors != null && colors.length > 0) {
			setBackgroundColor(colors[0]);
			if (colors.length > 1) {
				mTitleText.setTextColor(colors[1]);
			}
		}
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height) {
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		boolean working = newState == RefreshState.Refreshing || newState == RefreshState.Loading;
		mProgress.setVisibility(working ? VISIBLE : GONE);
		// After a finish the finish text stays while the header slides away.
		boolean finished = newState == RefreshState.None && (oldState == RefreshState.Refreshing || oldState == RefreshState.Loading);
		String text = finished ? null : textFor(newState);
		if (text != null) {
			mTitleText.setText(text);
		}
	}

	@Override
	public void onFinish(RefreshLayout refreshLayout, boolean success) {
		mProgress.setVisibility(GONE);
		mTitleText.setText(finishText(success));
	}
}
