// Stand-in for FloatingView (com.ufreedom.floatingview.Floating), written from this project's one
// caller, which only creates it for an activity (the floating runs it was meant for are driven by the
// caller's own BaseFloatingPathTransition subclass on a YumFloating).
package com.ufreedom.floatingview;

import android.app.Activity;

public class Floating {

	private final Activity mActivity;

	public Floating(Activity activity) {
		if (activity == null) {
			throw new NullPointerException("Activity should not be null");
		}
		mActivity = activity;
	}
}
