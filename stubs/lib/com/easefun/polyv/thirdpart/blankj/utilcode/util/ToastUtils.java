// Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils (the utility library
// bundled with the Polyv live SDK): a long toast on the main thread, through the application that
// Utils holds.
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

	public static void showLong(final String text) {
		if (Utils.getApp() == null) {
			Log.w("ToastUtils", "no application to show: " + text);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(Utils.getApp(), text == null ? "" : text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
