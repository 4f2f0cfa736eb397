// Stand-in for FloatingView (com.ufreedom.floatingview.transition.YumFloating): the view that floats,
// moved, faded and scaled by a transition, and taken off the screen by clear().
package com.ufreedom.floatingview.transition;

import android.view.View;
import android.view.ViewGroup;

public class YumFloating {

	private final View mTargetView;

	public YumFloating(View targetView) {
		mTargetView = targetView;
	}

	public void setTranslationX(float translationX) {
		mTargetView.setTranslationX(translationX);
	}

	public void setTranslationY(float translationY) {
		mTargetView.setTranslationY(translationY);
	}

	public void setAlpha(float alpha) {
		mTargetView.setAlpha(alpha);
	}

	public void setScaleX(float scaleX) {
		mTargetView.setScaleX(scaleX);
	}

	public void setScaleY(float scaleY) {
		mTargetView.setScaleY(scaleY);
	}

	/** Removes the floating view from its parent. */
	public void clear() {
		if (mTargetView.getParent() instanceof ViewGroup) {
			((ViewGroup) mTargetView.getParent()).removeView(mTargetView);
		}
	}
}
