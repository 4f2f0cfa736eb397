// Stand-in for com.easefun.polyv.foundationsdk.utils.PolyvScreenUtils of the Polyv live SDK.
package com.easefun.polyv.foundationsdk.utils;

import android.content.res.Resources;

public class PolyvScreenUtils {

	/** Height of the status bar in pixels (0 when the system has none). */
	public static int getHeight() {
		Resources system = Resources.getSystem();
		int id = system.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? system.getDimensionPixelSize(id) : 0;
	}
}
