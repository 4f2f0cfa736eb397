// Stand-in for com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient of the Polyv live SDK. There is
// no live service here; the client keeps the app id and secret and hands the application to the
// SDK's utilities (toasts).
package com.easefun.polyv.cloudclass.config;

import android.app.Application;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.Utils;

public class PolyvLiveSDKClient {

	/** Name and version the stand-in gives as the SDK's. */
	public static final String SDK_NAME = "polyv-live-android-stand-in/1.0";

	private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

	private String appId;
	private String appSecret;

	public static PolyvLiveSDKClient getInstance() {
		return INSTANCE;
	}

	public void initContext(Application application) {
		Utils.init(application);
	}

	public void setAppIdSecret(String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public String getPolyvLiveAndroidSdk() {
		return SDK_NAME;
	}
}
