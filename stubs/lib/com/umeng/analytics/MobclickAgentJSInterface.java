// Stand-in for com.umeng.analytics.MobclickAgentJSInterface, the one class of the Umeng analytics page
// bridge that the served analytics 6.1.4 jar lacks. It lets the page in a WebView report to the served
// com.umeng.analytics.MobclickAgent: the page calls MobclickAgent.onEvent(id) and the like.
package com.umeng.analytics;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class MobclickAgentJSInterface {

	/** Name under which the bridge is reachable from the page's JavaScript. */
	public static final String JS_NAME = "MobclickAgent";

	private final Context context;

	public MobclickAgentJSInterface(Context context, WebView webView) {
		this.context = context.getApplicationContext();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, JS_NAME);
	}

	@JavascriptInterface
	public void onEvent(String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}

	@JavascriptInterface
	public void onEvent(String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	@JavascriptInterface
	public void onPageStart(String pageName) {
		MobclickAgent.onPageStart(pageName);
	}

	@JavascriptInterface
	public void onPageEnd(String pageName) {
		MobclickAgent.onPageEnd(pageName);
	}
}
