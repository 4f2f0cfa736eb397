// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.BallPulseFooter), written
// from this project's callers: a footer of three balls that pulse one after another while loading.
package com.scwang.smartrefresh.layout.footer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends View implements RefreshFooter {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
	private ValueAnimator mAnimator;
	private float mPhase;
	private float mScale = 1f;

	public BallPulseFooter(Context context) {
		this(context, null);
	}

	public BallPulseFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumHeight(dp(60));
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(0xff999999);
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
		mSpinnerStyle = style;
		return this;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = dp(4);
		float gap = dp(6);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < 3; i++) {
			float x = cx + (i - 1) * (radius * 2 + gap);
			float scale = mScale;
			if (mAnimator != null) {
				// Each ball lags the one before it by a third of the cycle.
				double t = (mPhase - i / 3f) * Math.PI * 2;
				scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(t));
			}
			canvas.drawCircle(x, cy, radius * scale, mPaint);
		}
	}

	private void startPulse() {
		if (mAnimator != null) {
			return;
		}
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator.setDuration(750);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mPhase = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.start();
	}

	private void stopPulse() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPulse();
		super.onDetachedFromWindow();
	}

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
				mPaint.setColor(colors[1]);
			}
			invalidate();
		}
	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height) {
		if (mSpinnerStyle == SpinnerStyle.Scale && mAnimator == null) {
			mScale = Math.min(1f, percent);
			invalidate();
		}
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
		if (newState == RefreshState.Loading) {
			startPulse();
		} else if (newState == RefreshState.None) {
			stopPulse();
		}
	}

	@Override
	public void onFinish(RefreshLayout refreshLayout, boolean success) {
		stopPulse();
	}
}
