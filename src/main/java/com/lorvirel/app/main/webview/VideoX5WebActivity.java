/*
 * Opens a web page in an X5WebView, taking the URL from the "url" extra or falling back to a fixed
 * home page, and lets the user share the loaded page. Page callbacks drive shared state:
 * onPageStarted clears shareFlag, and onPageFinished builds both share payloads from the current
 * title and URL and sets the flag again. onReceivedTitle posts the title through the handler,
 * which updates the header and the title used for sharing. The share button checks shareFlag and
 * sends on a background thread, and back, from the header button or the key, steps through web
 * history before finishing.
 */
package com.lorvirel.app.main.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.third.wxshare.ShareUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;

public
class VideoX5WebActivity
extends BaseActivity
{
	public static final int WEBVIEW_UPDATE_HEAD_TITLE = 100;
	/**
	 * Static reference to the live instance, set in initViews and cleared in onDestroy; click
	 * handlers and the share thread use it as their context.
	 */
	private static VideoX5WebActivity activity;
	private X5WebView mWebView;
	private URL mIntentUrl;
	private static final String mHomeUrl = "https://live.polyv.cn/watch/135244";
	private ViewGroup mViewParent;
	private LinearLayout ll_back;
	private String title;
	private String type;
	private TextView titleName;
	private boolean shareFlag = false;
	private ShareUtil shareUtil;
	/**
	 * Rebuilt on every finished page load; null until the first page finishes.
	 */
	private com.lorvirel.app.third.wxshare.ShareContent shareFriend = null;
	private com.lorvirel.app.third.wxshare.ShareContent shareZone = null;

	@Override
	public void initEventListener()
	{

	}

	@Override
	public void initViews()
	{

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		activity = this;

		if (getIntent() != null)
		{
			try
			{
				// A missing extra or a bad URL leaves mIntentUrl null, which makes init load the
				// home page instead.
				String url = (String) getIntent().getExtras().get("url");
				mIntentUrl = new URL(url);
			}
			catch (MalformedURLException e1)
			{
				e1.printStackTrace();
			}
			catch (Exception e)
			{
			}
		}

		try
		{
			// The hardware acceleration flag is only set from API level 11; any parse failure is
			// swallowed and the window keeps its default.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11)
			{
				getWindow()
						.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
								WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}

		}
		catch (Exception e)
		{
		}

		// Views and the web view are built here, after the intent URL is known, because init loads
		// the page at its end.
		init();
	}

	@Override
	public int getRootLayoutId()
	{
		return R.layout.activity_video_x5_web;
	}

	@Override
	public void viewOnClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ll_webview_back:
				// Goes back one page while the web history has one; only when it has none does the
				// activity close.
				if (mWebView != null && mWebView.canGoBack())
				{
					mWebView.goBack();
				}
				else
				{
					if (null != activity)
					{
						activity.finish();
					}
				}
				break;
			case R.id.tv_webview_share:
				// Sharing waits until a page has finished loading, because the payloads are built
				// in onPageFinished.
				if (shareFlag)
				{
					shareWX();
				}
				else
				{
					ToastUtil.toast(activity, "数据加载中。。");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void initData()
	{
		shareUtil = new ShareUtil(VideoX5WebActivity.this);
		// Gives the share helper its API object and registers the app ID before any share is sent.
		shareUtil.api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		shareUtil.api.registerApp("YOUR_WX_APP_ID");


	}

	@Override
	public void initListener()
	{
		// ll_back is found in init, which initViews runs, so it exists by this point.
		ll_back.setOnClickListener(this);
		findView(R.id.tv_webview_share).setOnClickListener(this);
	}

	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void init()
	{
		titleName = (TextView) findViewById(R.id.tv_webview_name);
		ll_back = (LinearLayout) findViewById(R.id.ll_webview_back);

		// Built in code and added to the placeholder group so it fills it in both directions.
		mWebView = new X5WebView(this, null);
		mViewParent = (ViewGroup) findViewById(R.id.webView1);
		mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap)
			{
				// Blocks sharing while a new page loads, so a payload from the previous page is
				// not sent.
				shareFlag = false;
				super.onPageStarted(webView, s, bitmap);
			}

			@Override
			public void onPageFinished(WebView webView, String s)
			{
				super.onPageFinished(webView, s);
				shareFriend = null;
				shareZone = null;
				// Both payloads use the title last set by the handler and the finished URL, with
				// the same icon URL, built from the proxy head, as thumbnail and big image.
				shareFriend = new com.lorvirel.app.third.wxshare.ShareContent(title, title,
						HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png", s);
				shareFriend.bigImageUrl = HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png";
				shareZone = new com.lorvirel.app.third.wxshare.ShareContent(title, title,
						HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png", s);
				shareZone.bigImageUrl = HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png";
				shareFlag = true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String s)
			{
				// Returning false lets the web view load every link itself instead of handing it
				// elsewhere.
				return false;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient()
		{

			private View myVideoView;
			private View myNormalView;
			private IX5WebChromeClient.CustomViewCallback callback;

			@Override
			public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3)
			{
				return super.onJsConfirm(arg0, arg1, arg2, arg3);
			}

			@Override
			public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback)
			{
				// Swaps the layout's placeholder frame for the video view in the same parent and
				// keeps both views, so onHideCustomView can put the placeholder back.
				FrameLayout normalView = (FrameLayout) VideoX5WebActivity.this.findViewById(R.id.web_filechooser);
				ViewGroup viewGroup = (ViewGroup) normalView.getParent();
				viewGroup.removeView(normalView);
				viewGroup.addView(view);
				myVideoView = view;
				myNormalView = normalView;
				callback = customViewCallback;
			}

			@Override
			public void onHideCustomView()
			{
				if (callback != null)
				{
					// Tells the web view the custom view is gone before the layout is restored.
					callback.onCustomViewHidden();
					callback = null;
				}
				if (myVideoView != null)
				{
					// Puts the saved placeholder frame back where the video view was.
					ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
					viewGroup.removeView(myVideoView);
					viewGroup.addView(myNormalView);
				}
			}

			@Override
			public boolean onJsAlert(WebView arg0, String arg1, String arg2, JsResult arg3)
			{
				return super.onJsAlert(null, arg1, arg2, arg3);
			}

			@Override
			public void onReceivedTitle(WebView webView, String s)
			{
				// The title goes through the handler so the header TextView is set on the main
				// thread.
				Message message = new Message();
				message.what = WEBVIEW_UPDATE_HEAD_TITLE;
				message.obj = s;
				handle.sendMessage(message);
				LorviRelLog.logInfo("当前webview title=" + s);
				super.onReceivedTitle(webView, s);
			}
		});

		mWebView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String s1, String s2, String s3, long l)
			{
				LorviRelLog.logInfo("url: " + url);
				new AlertDialog.Builder(VideoX5WebActivity.this).setTitle("是否允许下载！").setPositiveButton("yes",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Toast.makeText(VideoX5WebActivity.this, "允许", Toast.LENGTH_LONG).show();
							}
						}).setNegativeButton("no", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Toast.makeText(VideoX5WebActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						Toast.makeText(VideoX5WebActivity.this, "取消", Toast.LENGTH_SHORT).show();
					}
				}).show();
			}
		});

		final WebSettings webSetting = mWebView.getSettings();
		// File access, DOM storage and JavaScript are enabled for loaded pages; cache, database
		// and geolocation data go to private app directories created by getDir.
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setGeolocationEnabled(true);
		// Long.MAX_VALUE leaves the app cache size without a practical cap.
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
		webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
		webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		long time = System.currentTimeMillis();
		// Falls back to the fixed home page when no valid URL came with the intent.
		if (mIntentUrl == null)
		{
			mWebView.loadUrl(mHomeUrl);
		}
		else
		{
			mWebView.loadUrl(mIntentUrl.toString());
		}
		// Measures only the time taken by the loadUrl call, not the whole page load.
		LorviRelLog.logInfo("cost time: " + (System.currentTimeMillis() - time));
		// The cookie sync manager must be created before getInstance is called.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
	}

	private void shareWX()
	{
		// Sends on a new thread so the UI thread is not blocked; any exception there is swallowed.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// With a page URL this is a link share with title, content and thumbnail;
					// without one it becomes an image share, which needs both image URLs and
					// returns quietly if either is empty.
					if (!TextUtils.isEmpty(shareZone.url))
					{
						boolean res = shareUtil.sendShareToWxReq(activity,
								shareZone.title,
								shareZone.url,
								shareZone.content,
								shareZone.jpgUrl);
						LorviRelLog.logError("shareToWx res==" + res);
					}
					else
					{
						if (TextUtils.isEmpty(shareZone.jpgUrl) || TextUtils.isEmpty(shareZone.bigImageUrl))
						{
							return;
						}
						boolean res = shareUtil.sendShareImageToWxReq(activity, shareZone.jpgUrl, shareZone.bigImageUrl,
								false);
						LorviRelLog.logError("shareToWx res==" + res);
					}

				}
				catch (Exception e)
				{

				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent)
	{
		// The back key mirrors the back button: history first, otherwise default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mWebView != null && mWebView.canGoBack())
			{
				mWebView.goBack();
				return true;
			}
			else
			{
				return super.onKeyDown(keyCode, keyEvent);
			}

		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Pending file-chooser callback; onActivityResult hands it the picked URI or null and clears
	 * it, so it is answered once.
	 */
	private ValueCallback<Uri> uploadFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{

		Uri result = null;
		LorviRelLog.logInfo("onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
		// Request code 0 with RESULT_OK delivers the intent's data URI; a cancel delivers null.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 0:
					if (null != uploadFile)
					{
						result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
						uploadFile.onReceiveValue(result);
						uploadFile = null;
					}
					break;
				default:
					break;
			}
		}
		else if (resultCode == RESULT_CANCELED)
		{
			if (null != uploadFile)
			{
				uploadFile.onReceiveValue(null);
				uploadFile = null;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// A new intent with a data URI loads that URI in the existing web view.
		if (intent == null || mWebView == null || intent.getData() == null)
		{
			return;
		}
		mWebView.loadUrl(intent.getData().toString());
	}

	@Override
	protected void onDestroy()
	{
		if (mWebView != null)
		{
			// Destroys the web view and clears the static reference, so the finished activity is
			// not held.
			mWebView.destroy();
		}
		activity = null;
		super.onDestroy();
	}

	private Handler handle = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{

			switch (message.what)
			{
				case WEBVIEW_UPDATE_HEAD_TITLE:
				{
					// Saved for the share payloads built in onPageFinished as well as shown in the
					// header.
					title = (String) message.obj;
					titleName.setText(title);
				}
				break;
			}
		}
	};

	@Override
	public void actionPerformed(ActionEvent arg0)
	{

	}

	/**
	 * Starts the activity with the URL and a type flag as extras; initViews reads only the url
	 * extra.
	 */
	public static void gotoVideoX5WebActivity(Context context, String videoUrl, String flag)
	{
		LorviRelLog.logInfo("url=" + videoUrl);
		Intent intent = new Intent(context, VideoX5WebActivity.class);
		intent.putExtra("url", videoUrl);
		intent.putExtra("type", flag);
		context.startActivity(intent);
	}
}
