/*
 * Opens the module web page with url and formMainMenu extras, and swaps in a JavaScript bridge
 * that adds a signature entry point on top of the inherited ServerHtmlJsInterface.
 */
package com.lorvirel.eb.dynamicmodules.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.lorvirel.eb.callback.CallbackActivity;

import org.json.JSONObject;

/**
 * 模块网页容器: 界面、网页交互和人脸识别结果回传(forResult)都继承自 WebViewLoading,
 * 本类另有电子签名: 网页调用 androidAppJsObj.showElecSignature(json) 进入签名流程,
 * 结果由 forSinginResult 回传给网页
 */
public class ModuleUrlActivity extends WebViewLoading {

	public static void gotoModuleUrlActivity(Context context, String url, int formMainMenu) {
		Log.i("sino", "gotoModuleUrlActivity url=" + url);
		Intent intent = new Intent();
		intent.setClass(context, ModuleUrlActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("formMainMenu", formMainMenu);
		context.startActivity(intent);
	}

	@Override
	protected Object createJsInterface(LinearLayout linearLayout) {
		return new ModuleHtmlJsInterface(linearLayout);
	}

	// 将电子签名结果回传给网页
	public static void forSinginResult(final JSONObject signResult) {
		// mWebView is static, so this works without an activity instance; when it is null the
		// result is dropped without a message.
		if (mWebView == null) {
			return;
		}
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				Log.i("sino", "电子签名回调结果=" + String.valueOf(signResult));
				mWebView.loadUrl("javascript: getElectronicSignature('" + String.valueOf(signResult).replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025") + "')");
			}
		});
	}

	class ModuleHtmlJsInterface extends ServerHtmlJsInterface {

		public ModuleHtmlJsInterface(LinearLayout linearLayout) {
			super(linearLayout);
		}

		/**
		 * 接收网页端传来的回访数据({outJson:{...}}), 进入拍照与电子签名流程
		 */
		@JavascriptInterface
		public void showElecSignature(final String jsonData) {
			Log.i("sino", "电子签名--网页端传递过来的值json==" + jsonData);
			// Methods marked @JavascriptInterface run on a WebView background thread, so the
			// activity start is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CallbackActivity.gotoCallbackActivity(ModuleUrlActivity.this, jsonData);
				}
			});
		}
	}
}
