/*
 * Closes the hosting Activity after five minutes pass without a call to onActivity. Each restart
 * first removes the pending task and then posts it again on the main Looper, so at most one finish
 * task is queued; onPause and shutdown only remove it.
 */
package com.ralvovan.phoneface.ui.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 不活动计时器：5 分钟内没有采集结果(onActivity)就关闭采集界面，省电
 */
final class InactivityTimer {

	private static final String TAG = InactivityTimer.class.getSimpleName();
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final CameraFragment fragment;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			Log.i(TAG, "长时间没有操作，关闭采集界面");
			Activity activity = fragment.getActivity();
			if (activity != null) {
				// The null check covers a fragment that is already detached when the delay ends.
				activity.finish();
			}
		}
	};

	InactivityTimer(CameraFragment fragment) {
		this.fragment = fragment;
		onActivity();
	}

	/**
	 * 重新开始计时
	 */
	synchronized void onActivity() {
		cancel();
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	synchronized void onPause() {
		cancel();
	}

	synchronized void onResume() {
		onActivity();
	}

	void shutdown() {
		cancel();
	}

	private synchronized void cancel() {
		handler.removeCallbacks(finishTask);
	}
}
