/*
 * Window tweaks for a see-through status bar and for the color of its icons, with behaviour chosen
 * by API level.
 */
package com.lorvirel.app.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class LightStatusBar {

	/**
	 * 内容延伸到状态栏下, 状态栏透明
	 */
	public static void fullScreen(Activity activity) {
		Window window = activity.getWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// From Lollipop on, the window draws the bar background itself, so a transparent
			// status bar color shows the content laid out beneath it; earlier versions fall back
			// to the translucent flag.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			View decorView = window.getDecorView();
			// Existing flags are kept; LAYOUT_FULLSCREEN lets content start under the bar and
			// LAYOUT_STABLE keeps insets steady.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * dark 为 true 时状态栏文字、图标为深色 (6.0 及以上)
	 */
	public static void setLightStatusBar(Activity activity, boolean dark) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decorView = activity.getWindow().getDecorView();
			int vis = decorView.getSystemUiVisibility();
			if (dark) {
				vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			} else {
				// Clears only the light-bar bit, leaving other visibility flags untouched; below
				// Marshmallow the call does nothing.
				vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			}
			decorView.setSystemUiVisibility(vis);
		}
	}
}
