// Stand-in for the QQ open SDK class com.tencent.tauth.Tencent. There is no QQ SDK here to hand a share
// to the QQ app: a share reports an error when QQ is not installed and a cancel when it is.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

	/** Error code reported when the QQ app is not installed. */
	public static final int ERROR_QQ_NOT_INSTALLED = -6;

	private static final String QQ_PACKAGE = "com.tencent.mobileqq";

	private final Context context;

	private Tencent(Context context) {
		this.context = context.getApplicationContext();
	}

	/** appId is the app's QQ id; the stand-in has no QQ service to register it with. */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(context);
	}

	/** params holds the com.tencent.connect.share.QQShare.SHARE_TO_QQ_* values. */
	public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
		if (listener == null) {
			return;
		}
		final boolean installed = isQQInstalled();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (installed) {
					listener.onCancel();
				} else {
					listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
				}
			}
		});
	}

	private boolean isQQInstalled() {
		try {
			context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
