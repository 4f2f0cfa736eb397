// Stand-in for com.easefun.polyv.thirdpart.blankj.utilcode.util.Utils (the utility library bundled
// with the Polyv live SDK): holds the application the other utilities work with. The live SDK
// client (PolyvLiveSDKClient.initContext) hands it over.
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.app.Application;

public class Utils {

	private static Application app;

	public static void init(Application application) {
		app = application;
	}

	/** The application, or null before init. */
	public static Application getApp() {
		return app;
	}
}
