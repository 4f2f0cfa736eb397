// Stand-in for the Tencent X5 (TBS) SDK class com.tencent.smtt.sdk.WebViewClient. The X5 WebView
// stand-in calls it from the android.webkit.WebViewClient of its system WebView; the defaults behave
// like Android's own.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

public class WebViewClient {

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	/** Returns true when the app handled the URL itself; false lets the WebView load it. */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	/** By default asks shouldOverrideUrlLoading(WebView, String) with the request's URL. */
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return shouldOverrideUrlLoading(view, request.getUrl().toString());
	}

	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	}

	/** By default the load is cancelled. */
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
}
