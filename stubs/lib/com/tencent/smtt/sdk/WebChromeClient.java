// Stand-in for the Tencent X5 (TBS) SDK class com.tencent.smtt.sdk.WebChromeClient. The X5 WebView
// stand-in calls it from the android.webkit.WebChromeClient of its system WebView; the defaults behave
// like Android's own.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {

	/** What the page asked for in a file chooser (the app reads nothing from it). */
	public static class FileChooserParams {

		FileChooserParams() {
		}
	}

	public void onProgressChanged(WebView view, int newProgress) {
	}

	public void onReceivedTitle(WebView view, String title) {
	}

	/** Returns true when the app shows the dialog itself and answers result; false shows the default dialog. */
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return false;
	}

	/** Returns true when the app shows the dialog itself and answers result; false shows the default dialog. */
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
	}

	public void onHideCustomView() {
	}

	/** File chooser of older pages (one file). By default no file is chosen. */
	public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
		uploadFile.onReceiveValue(null);
	}

	/** Returns true when the app shows a chooser and answers filePathCallback later. */
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		return false;
	}

	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
	}
}
