package com.lorvirel.eb.dynamicmodules.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * 模块网页容器: 界面、网页交互和人脸识别结果回传(forResult)都继承自 WebViewLoading,
 * 本类另有电子签名结果回传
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

	// 将电子签名结果回传给网页
	public static void forSinginResult(final JSONObject signResult) {
		if (mWebView == null) {
			return;
		}
		mWebView.post(new Runnable() {
			@Override
			public void run() {
				Log.i("sino", "电子签名回调结果=" + String.valueOf(signResult));
				mWebView.loadUrl("javascript: getElectronicSignature('" + String.valueOf(signResult) + "')");
			}
		});
	}
}
