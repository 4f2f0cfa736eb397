// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.header.MaterialHeader), written from
// this project's callers: a header with a round spinner and, if asked, a curved (bezier) wave in the
// primary colour that deepens with the pull.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

	private final ProgressBar mProgress;
	private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mWavePath = new Path();
	private boolean mShowBezierWave = false;
	private int mOffset;

	public MaterialHeader(Context context) {
		this(context, null);
	}

	public MaterialHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setMinimumHeight(dp(70));
		mWavePaint.setStyle(Paint.Style.FILL);
		mWavePaint.setColor(0xff2196f3);
		mProgress = new ProgressBar(context);
		mProgress.setIndeterminate(true);
		LayoutParams lp = new LayoutParams(dp(36), dp(36), Gravity.CENTER);
		addView(mProgress, lp);
		mProgress.setAlpha(0f);
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public MaterialHeader setShowBezierWave(boolean show) {
		mShowBezierWave = show;
		invalidate();
		return this;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!mShowBezierWave || mOffset <= 0) {
			return;
		}
		// The visible strip is the bottom mOffset pixels; the wave bulges down from its top edge.
		int w = getWidth();
		int h = getHeight();
		float top = Math.max(0, h - mOffset);
		float depth = Math.min(mOffset, h) * 0.5f;
		mWavePath.reset();
		mWavePath.moveTo(0, 0);
		mWavePath.lineTo(w, 0);
		mWavePath.lineTo(w, top);
		mWavePath.quadTo(w / 2f, top + depth * 2, 0, top);
		mWavePath.close();
		canvas.drawPath(mWavePath, mWavePaint);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public SpinnerStyle getSpinnerStyle() {
		return SpinnerStyle.Translate;
	}

	@Override
	public void setPrimaryColors(int... colors) {
		if (colors != null && colors.length > 0) {
			mWavePaint.setColor(colors[0]);
			invalidate();
		}
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height) {
		mOffset = offset;
		if (isDragging) {
			mProgress.setAlpha(Math.min(1f, percent));
			mProgress.setRotation(360f * percent);
		}
		invalidate();
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		if (newState == RefreshState.Refreshing) {
			mProgress.setAlpha(1f);
		} else if (newState == RefreshState.None) {
			mProgress.setAlpha(0f);
		}
	}

	@Override
	public void onFinish(RefreshLayout refreshLayout, boolean success) {
		mProgress.animate().alpha(0f).setDuration(200).start();
	}
}
