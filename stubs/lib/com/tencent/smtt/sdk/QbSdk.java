// Stand-in for the Tencent X5 (TBS) SDK class com.tencent.smtt.sdk.QbSdk. There is no X5 core here:
// every X5 WebView runs on the system android.webkit.WebView, so the environment is ready at once.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {

	/** Told when the web core is ready. */
	public interface PreInitCallback {

		void onCoreInitFinished();

		/** isX5Core: true when the X5 core was loaded, false when the system WebView is used. */
		void onViewInitFinished(boolean isX5Core);
	}

	/**
	 * Reports on the main thread that the core is ready and that the system WebView (not an X5
	 * core) is in use.
	 */
	public static void initX5Environment(Context context, final PreInitCallback callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCoreInitFinished();
				callback.onViewInitFinished(false);
			}
		});
	}
}
