// Stand-in for the Tencent X5 (TBS) SDK class com.tencent.smtt.sdk.WebSettings, handed on to the
// android.webkit.WebSettings of the system WebView inside the X5 WebView stand-in.
package com.tencent.smtt.sdk;

public class WebSettings {

	public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
	public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

	public enum LayoutAlgorithm {
		NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
	}

	public enum PluginState {
		ON, ON_DEMAND, OFF
	}

	private final android.webkit.WebSettings settings;

	/*
	 * The system WebView has no application cache and no plugins any more, so these settings are
	 * only kept here.
	 */
	private boolean appCacheEnabled;
	private String appCachePath;
	private long appCacheMaxSize;
	private PluginState pluginState = PluginState.OFF;

	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	public void setJavaScriptEnabled(boolean flag) {
		settings.setJavaScriptEnabled(flag);
	}

	public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
		settings.setJavaScriptCanOpenWindowsAutomatically(flag);
	}

	public void setAllowFileAccess(boolean allow) {
		settings.setAllowFileAccess(allow);
	}

	public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
		settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
	}

	public void setSupportZoom(boolean support) {
		settings.setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		settings.setBuiltInZoomControls(enabled);
	}

	public void setUseWideViewPort(boolean use) {
		settings.setUseWideViewPort(use);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		settings.setLoadWithOverviewMode(overview);
	}

	public void setSupportMultipleWindows(boolean support) {
		settings.setSupportMultipleWindows(support);
	}

	public void setDomStorageEnabled(boolean flag) {
		settings.setDomStorageEnabled(flag);
	}

	public void setGeolocationEnabled(boolean flag) {
		settings.setGeolocationEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setGeolocationDatabasePath(String databasePath) {
		settings.setGeolocationDatabasePath(databasePath);
	}

	public void setDatabaseEnabled(boolean flag) {
		settings.setDatabaseEnabled(flag);
	}

	@SuppressWarnings("deprecation")
	public void setDatabasePath(String databasePath) {
		settings.setDatabasePath(databasePath);
	}

	public void setAppCacheEnabled(boolean flag) {
		appCacheEnabled = flag;
	}

	public void setAppCachePath(String appCachePath) {
		this.appCachePath = appCachePath;
	}

	public void setAppCacheMaxSize(long appCacheMaxSize) {
		this.appCacheMaxSize = appCacheMaxSize;
	}

	public void setPluginState(PluginState state) {
		pluginState = state;
	}

	/** LOAD_DEFAULT or LOAD_NO_CACHE. */
	public void setCacheMode(int mode) {
		settings.setCacheMode(mode);
	}

	public void setDefaultTextEncodingName(String encoding) {
		settings.setDefaultTextEncodingName(encoding);
	}

	public void setMediaPlaybackRequiresUserGesture(boolean require) {
		settings.setMediaPlaybackRequiresUserGesture(require);
	}

	public void setBlockNetworkImage(boolean flag) {
		settings.setBlockNetworkImage(flag);
	}

	public String getUserAgentString() {
		return settings.getUserAgentString();
	}

	public void setUserAgentString(String ua) {
		settings.setUserAgentString(ua);
	}
}
