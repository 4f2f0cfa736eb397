// Stand-in for the Tencent X5 (TBS) SDK class com.tencent.smtt.sdk.CookieManager, handed on to
// android.webkit.CookieManager. The X5 WebView stand-in runs on the system WebView, so both share one
// cookie store.
package com.tencent.smtt.sdk;

public class CookieManager {

	private static CookieManager instance;

	private final android.webkit.CookieManager manager;

	private CookieManager() {
		manager = android.webkit.CookieManager.getInstance();
	}

	public static synchronized CookieManager getInstance() {
		if (instance == null) {
			instance = new CookieManager();
		}
		return instance;
	}

	public void setAcceptCookie(boolean accept) {
		manager.setAcceptCookie(accept);
	}

	/** value is one Set-Cookie style entry ("name=value; ...") for url. */
	public void setCookie(String url, String value) {
		manager.setCookie(url, value);
	}

	public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
		manager.setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
	}

	/** Removes the cookies that have no expiry date. */
	@SuppressWarnings("deprecation")
	public void removeSessionCookie() {
		manager.removeSessionCookie();
	}
}
