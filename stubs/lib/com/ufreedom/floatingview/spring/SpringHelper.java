// Stand-in for FloatingView (com.ufreedom.floatingview.spring.SpringHelper), written from this
// project's caller: a damped spring from a start to an end value whose bounciness and speed set how
// far it overshoots and how fast it settles; each value goes to the SimpleReboundListener.
package com.ufreedom.floatingview.spring;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.ufreedom.floatingview.transition.YumFloating;

public class SpringHelper {

	private final float mStartValue;
	private final float mEndValue;
	private final double mDampingRatio;
	private final double mAngularFrequency;
	private SimpleReboundListener mListener;

	private SpringHelper(float startValue, float endValue, double bounciness, double speed) {
		mStartValue = startValue;
		mEndValue = endValue;
		// Bounciness 0 gives no overshoot; the more, the less damping. Speed sets the frequency.
		double b = Math.max(0, Math.min(bounciness, 50));
		mDampingRatio = Math.max(0.05, 1.0 - b / 50.0);
		mAngularFrequency = 4.0 + Math.max(0, speed) * 0.6;
	}

	public static SpringHelper createWithBouncinessAndSpeed(float startValue, float endValue, double bounciness, double speed) {
		return new SpringHelper(startValue, endValue, bounciness, speed);
	}

	public SpringHelper reboundListener(SimpleReboundListener listener) {
		mListener = listener;
		return this;
	}

	/** The spring's value t seconds after it starts. */
	double valueAt(double t) {
		double z = mDampingRatio;
		double w = mAngularFrequency;
		double a = mStartValue - mEndValue;
		double decay = Math.exp(-z * w * t);
		if (z < 1) {
			double wd = w * Math.sqrt(1 - z * z);
			return mEndValue + a * decay * (Math.cos(wd * t) + z * w / wd * Math.sin(wd * t));
		}
		return mEndValue + a * decay * (1 + w * t);
	}

	/** Runs the spring; the floating view is what the listener moves. */
	public void start(YumFloating yumFloating) {
		// Settled once the swing is under a thousandth of its start.
		final double seconds = Math.log(1000) / (mDampingRatio * mAngularFrequency);
		ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) seconds);
		animator.setDuration((long) (seconds * 1000));
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (mListener != null) {
					mListener.onReboundUpdate(valueAt((Float) animation.getAnimatedValue()));
				}
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (mListener != null) {
					mListener.onReboundUpdate(mEndValue);
					mListener.onReboundEnd();
				}
			}
		});
		animator.start();
	}
}
