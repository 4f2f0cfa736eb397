/*
 * Shows the user a short toast with the outcome of a Tencent IUiListener share callback, using the
 * application-wide context; cancellation shows nothing.
 */
package com.lorvirel.app.third.wxshare;

import android.widget.Toast;

import com.lorvirel.app.common.environment.MainApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class BaseUiListener implements IUiListener {

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object response) {
		// The response object is ignored, so every completion gets the same success toast.
		Toast.makeText(MainApplication.context, "分享成功。", Toast.LENGTH_SHORT).show();
	}

	protected void doComplete(JSONObject values) {

	}
	
	@Override
	public void onError(UiError e) {
		Toast.makeText(MainApplication.context, "分享失败。", Toast.LENGTH_SHORT).show();
	}

}
