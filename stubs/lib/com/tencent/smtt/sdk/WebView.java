// Stand-in for the Tencent X5 (TBS) SDK class com.tencent.smtt.sdk.WebView. There is no X5 core here:
// this view holds a system android.webkit.WebView and hands every call on to it, so pages, JavaScript
// bridges (addJavascriptInterface) and the X5 client callbacks really run on Android's own WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

import java.util.Map;

public class WebView extends FrameLayout {

	private final android.webkit.WebView webView;
	private final WebSettings settings;
	private WebViewClient webViewClient = new WebViewClient();
	private WebChromeClient webChromeClient = new WebChromeClient();

	public WebView(Context context) {
		this(context, null);
	}

	public WebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		webView = new android.webkit.WebView(context);
		addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		settings = new WebSettings(webView.getSettings());
		webView.setWebViewClient(new SystemViewClient());
		webView.setWebChromeClient(new SystemChromeClient());
	}

	/** The system WebView that does the work (child 0 of this view). */
	public android.webkit.WebView getSystemWebView() {
		return webView;
	}

	public WebSettings getSettings() {
		return settings;
	}

	/** A null client restores the default behaviour (every URL loads in this view). */
	public void setWebViewClient(WebViewClient client) {
		webViewClient = client != null ? client : new WebViewClient();
	}

	public void setWebChromeClient(WebChromeClient client) {
		webChromeClient = client != null ? client : new WebChromeClient();
	}

	public void setDownloadListener(final DownloadListener listener) {
		if (listener == null) {
			webView.setDownloadListener(null);
			return;
		}
		webView.setDownloadListener(new android.webkit.DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
	}

	/** object's methods marked @android.webkit.JavascriptInterface become callable from the page as name.method(). */
	public void addJavascriptInterface(Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		webView.loadUrl(url, additionalHttpHeaders);
	}

	public void loadData(String data, String mimeType, String encoding) {
		webView.loadData(data, mimeType, encoding);
	}

	/** Runs script in the current page; resultCallback (may be null) gets the result as JSON. */
	public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
		webView.evaluateJavascript(script, resultCallback);
	}

	public void reload() {
		webView.reload();
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}

	public String getUrl() {
		return webView.getUrl();
	}

	public String getTitle() {
		return webView.getTitle();
	}

	public WebBackForwardList copyBackForwardList() {
		return webView.copyBackForwardList();
	}

	public void clearCache(boolean includeDiskFiles) {
		webView.clearCache(includeDiskFiles);
	}

	public void destroy() {
		webView.destroy();
	}

	/** Removes the views added on top of the page; the system WebView itself stays. */
	@Override
	public void removeAllViews() {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			if (getChildAt(i) != webView) {
				removeViewAt(i);
			}
		}
	}

	public static void setWebContentsDebuggingEnabled(boolean enabled) {
		android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
	}

	private static WebResourceRequest request(final android.webkit.WebResourceRequest request) {
		return new WebResourceRequest() {
			@Override
			public Uri getUrl() {
				return request.getUrl();
			}
		};
	}

	/** Hands the system WebView's page events on to the X5 WebViewClient. */
	private class SystemViewClient extends android.webkit.WebViewClient {

		@Override
		public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
			webViewClient.onPageStarted(WebView.this, url, favicon);
		}

		@Override
		public void onPageFinished(android.webkit.WebView view, String url) {
			webViewClient.onPageFinished(WebView.this, url);
		}

		@Override
		@SuppressWarnings("deprecation")
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			return webViewClient.shouldOverrideUrlLoading(WebView.this, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
			return webViewClient.shouldOverrideUrlLoading(WebView.this, request(request));
		}

		@Override
		public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
				final android.webkit.WebResourceError error) {
			webViewClient.onReceivedError(WebView.this, request(request), new WebResourceError() {
				@Override
				public int getErrorCode() {
					return error.getErrorCode();
				}
			});
		}

		@Override
		public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
				final SslError error) {
			webViewClient.onReceivedSslError(WebView.this, new SslErrorHandler() {
				@Override
				public void proceed() {
					handler.proceed();
				}

				@Override
				public void cancel() {
					handler.cancel();
				}
			}, new com.tencent.smtt.export.external.interfaces.SslError() {
				@Override
				public String getUrl() {
					return error.getUrl();
				}

				@Override
				public int getPrimaryError() {
					return error.getPrimaryError();
				}
			});
		}
	}

	/** Hands the system WebView's browser-chrome events on to the X5 WebChromeClient. */
	private class SystemChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(android.webkit.WebView view, int newProgress) {
			webChromeClient.onProgressChanged(WebView.this, newProgress);
		}

		@Override
		public void onReceivedTitle(android.webkit.WebView view, String title) {
			webChromeClient.onReceivedTitle(WebView.this, title);
		}

		@Override
		public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
			return webChromeClient.onJsAlert(WebView.this, url, message, jsResult(result));
		}

		@Override
		public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
			return webChromeClient.onJsConfirm(WebView.this, url, message, jsResult(result));
		}

		@Override
		public void onShowCustomView(View view, final android.webkit.WebChromeClient.CustomViewCallback callback) {
			webChromeClient.onShowCustomView(view, new IX5WebChromeClient.CustomViewCallback() {
				@Override
				public void onCustomViewHidden() {
					callback.onCustomViewHidden();
				}
			});
		}

		@Override
		public void onHideCustomView() {
			webChromeClient.onHideCustomView();
		}

		@Override
		public boolean onShowFileChooser(android.webkit.WebView webView,
				final android.webkit.ValueCallback<Uri[]> filePathCallback,
				android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
			// The page's chooser request is not passed on here. The X5 client gets a new, empty
			// FileChooserParams, while the X5 SDK's params report the page's accept types, mode
			// and capture flag.
			return webChromeClient.onShowFileChooser(WebView.this, new ValueCallback<Uri[]>() {
				@Override
				public void onReceiveValue(Uri[] value) {
					filePathCallback.onReceiveValue(value);
				}
			}, new WebChromeClient.FileChooserParams());
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
			webChromeClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
				@Override
				public void invoke(String origin, boolean allow, boolean retain) {
					callback.invoke(origin, allow, retain);
				}
			});
		}

		private JsResult jsResult(final android.webkit.JsResult result) {
			return new JsResult() {
				@Override
				public void confirm() {
					result.confirm();
				}

				@Override
				public void cancel() {
					result.cancel();
				}
			};
		}
	}
}
