/*
 * Hosts Tencent X5 web pages for the insurance section inside a fragment and bridges them to
 * native features such as sharing, WeChat pay, SMS, dialing, login, OCR scanning and step counts.
 * initViews builds the share popup and then the web view; the WebViewClient records each started
 * URL in pageUrl and posts a show- or hide-share message to handler, which toggles the title bar,
 * bottom view and share button. Page scripts call ServerHtmlJsInterface, which mostly forwards
 * work to handler as Message codes, and results go back into the page through
 * loadUrl("javascript:...") from onActivityResult, actionPerformed and wxShareResult. State is
 * shared between these paths: pageUrl gates bridge calls, shareFriend and shareZone feed the share
 * popup, and needReOnload carries a login request through to onResume.
 */
package com.lorvirel.app.main.versionswitch;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseFragment;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.insurance.view.fragment.InsuranceFragment;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.webview.X5WebView;
import com.lorvirel.app.third.onlineservice.activity.OnlineServiceActivity;
import com.lorvirel.app.third.wxpay.WxPayFinishEvent;
import com.lorvirel.app.third.wxpay.WxShareFinishEvent;
import com.lorvirel.app.third.wxshare.ShareContent;
import com.lorvirel.app.third.wxshare.ShareUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ui.card.OcrScanInfoActivity;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InsuranceFragmentVersion extends BaseFragment {
	
	/**
	 * Handler message codes for web-view events; none of them equals the plain literal codes 3 to
	 * 7 that the bridge sends to the same handler.
	 */
	public static final int WEBVIEW_ON_LINE_SERVICE=0x4000;
	/*显示分享按钮*/
	public static final int WEBVIEW_SHOW_SHARE_BUTTON=0x0800;
	
	/*隐藏分享按钮*/
	public static final  int WEBVIEW_HIND_SHARE_BUTTON=0x1000;
	
	//更新标题
	public static final  int WEBVIEW_UPDATE_HEAD_TITLE=0x0400;
	
	public static final int WEBVIEW_GET_OCR_SCAN_INFO=0X10000;
	
	/**
	 * Used as the request code when starting the OCR screen; onActivityResult acts only when it
	 * comes back together with result code 111.
	 */
	public static final int OCR_REQUEST_FINISH=192;
	private String title;
	private TextView tv_title;//页面标题名称
	
	private LinearLayout ilinearlayout_share;//分享弹出Layout
 
	/**
	 * Set when the page asks for login (code 6) and consumed once by onResume, which refreshes
	 * cookies and reloads.
	 */
	private boolean needReOnload = false;
	/**
	 * Any page URL containing this path counts as the landing page: the handler hides the title
	 * bar and shows bottom tab 2.
	 */
	private String index = "/SL_EFS/mweb/product/index.html?big=Y";	//从旧版“保险”界面跳入的url
	/**
	 * Overwritten by the handler with every started URL before the landing-page check.
	 */
	private String updateurl = BaseConstant.PROXY_IP_HEAD+index;	//更新从旧版“保险”界面跳入的url
	// 微信分享 微信
	private ShareUtil shareUtil; 
	/**
	 * shareFriend and shareZone are filled by the bridge's getShare(String); handler code 3 opens
	 * the share popup only when both are non-null.
	 */
	private ShareContent shareFriend = null;
	private ShareContent shareZone = null;
	private ShareContent shareQQ = null;
	private ShareContent shareSMS = null;
	/**
	 * Holds each distinct finished URL once; onPageFinished skips URLs already present, so reloads
	 * add nothing.
	 */
	private ArrayList<String> urlList;
	
    private PopupWindow popShare = null;//底部弹出窗口
    private LinearLayout button_share;//分享按钮布局
    private Dialog dialog;// 页面加载进度框
	/**
	 * Static, so it is shared by every instance; created in initWeb and set to null in onDestroy,
	 * while most other methods use it without a null check.
	 */
	public static X5WebView mWebView;
    private RelativeLayout rl_title;//上部标题布局栏
    private AlertDialog alertDialog;
    private User user;
	/**
	 * Stays null if BaseUrl cannot be parsed, in which case initWeb loads mHomeUrl instead.
	 */
	private URL mIntentUrl = null;
	private ViewGroup mViewParent;
	private static final String mHomeUrl = BaseConstant.PROXY_IP_HEAD;
	private ProgressBar progressBar;
	private String BaseUrl="";
	/**
	 * Written by onPageStarted and read by the bridge methods, which may run on another thread,
	 * hence volatile.
	 */
	private volatile String pageUrl = BaseConstant.PROXY_IP_HEAD;	//当前页面，只有本应用的页面可用原生接口

	/**
	 * Order matters: views and WeChat API first, then the user and event registration, the start
	 * URL, urlList, initShare and finally initWeb, which loads the page that reads these fields.
	 * The shareUtil made here is replaced by the one initShare creates.
	 */
	@Override
	public void initViews() {
		
		//分享按钮
		button_share=(LinearLayout) findView(R.id.id_linearlayout_title_right);
		//标题布局
		rl_title =(RelativeLayout) findView(R.id.id_linearlayout_title);
		//标题名称
		tv_title=(TextView) findView(R.id.tv_brower_title);
		shareUtil = new ShareUtil(getActivity());
		shareUtil.api = WXAPIFactory.createWXAPI(getActivity(),
				"WX_APP_ID_PLACEHOLDER", false);
		shareUtil.api.registerApp("WX_APP_ID_PLACEHOLDER");
		user = ((MainApplication) getActivity().getApplication()).getUser_2();
		EventsHandler.getIntance().registerListener(this);
		BaseUrl = BaseConstant.PROXY_IP_HEAD+index;
		try {
			mIntentUrl = new URL(BaseUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Build.VERSION.SDK is a string; if parsing fails the exception is swallowed and
			// hardware acceleration is simply not requested.
			if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
				getActivity().getWindow().setFlags(
						android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		} catch (Exception e) {
			
		}
		urlList = new ArrayList<String>();
		initShare();
		initWeb();
	}	
	

	/**
	 * Creates the web view, attaches it full-size to the webView1 container, installs the page,
	 * chrome and download callbacks, applies settings, registers the bridge as "androidAppJsObj"
	 * and loads the start URL. Any exception is printed and leaves setup wherever it stopped.
	 */
	@SuppressLint("JavascriptInterface")
	private void initWeb(){
		try {
			  mWebView=new X5WebView(getActivity(),(AttributeSet)null);
			  mViewParent = (ViewGroup) findView(R.id.webView1);  
			  /*webview绑定容器控件*/
			 mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                     FrameLayout.LayoutParams.MATCH_PARENT,
                     FrameLayout.LayoutParams.MATCH_PARENT));
			  
			 //在当前webview中打开链接
			 mWebView.setWebViewClient(new WebViewClient() {

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Every link is loaded in this same view; returning true tells the view
						// the load has already been handled here.
						view.loadUrl(url);
						return true;
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						LorviRelLog.logInfo("onPageStarted " + " url=" + url);
						// Updated before the share message is posted, so bridge calls made by the
						// new page are checked against its own URL.
						pageUrl = url;
						showWaitCanelable();
						Message msg = new Message();
						// A URL containing "fundeLorvirelAppShares" yields
						// WEBVIEW_SHOW_SHARE_BUTTON, any other yields WEBVIEW_HIND_SHARE_BUTTON;
						// the URL rides along in msg.obj for the landing-page check.
						msg.what = url.contains("fundeLorvirelAppShares")?WEBVIEW_SHOW_SHARE_BUTTON:WEBVIEW_HIND_SHARE_BUTTON;
						msg.obj = url;
						handler.sendMessage(msg);
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onReceivedSslError(WebView webView,
							SslErrorHandler sslErrorHandler, SslError sslError) {
						// Cancelling makes the view abort the load when the certificate check
						// fails.
						sslErrorHandler.cancel();
					}

					// 在WEB加载完毕时,关闭加载框
					@Override
					
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// The loading dialog is closed both here and at progress 100, whichever
						// arrives first; waitClose does nothing if it is already gone.
						waitClose();
						if (urlList!=null) {
							if (!urlList.contains(url)) {
								Map<String, String> obj = new HashMap<String, String>();
								obj.put("viewTitle", view.getTitle());
								obj.put("viewUrl", url + "(" + view.getTitle() + ")");
								urlList.add(url);
								LorviRelLog.logInfo("onPageFinished:urlList="+urlList);
							}
						}
					}
				});

				// 网页加载进度更新 ,通过onProgressChanged()函数进行更新
				// 网页标题更新,通过onReceivedTitle()函数进行更新
				mWebView.setWebChromeClient(new WebChromeClient() {
					// Hold the fullscreen video view, the normal view it replaced and the
					// callback, between onShowCustomView and onHideCustomView.
					View myVideoView;
					View myNormalView;
					IX5WebChromeClient.CustomViewCallback callback;

					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						if (newProgress == 100) {
							waitClose();
						}
					}

					@Override
					public boolean onJsConfirm(WebView webView, String url,
							String message, JsResult result) {
						return super.onJsConfirm(webView, url, message, result);
					}

					// 设置全屏
					@Override
					public void onShowCustomView(View view,
							IX5WebChromeClient.CustomViewCallback customViewCallback) {
						// Swaps the web_filechooser container out of its parent for the fullscreen
						// view; onHideCustomView puts the saved normal view back into the same
						// parent.
						FrameLayout normalView = (FrameLayout) getActivity().findViewById(R.id.web_filechooser);
						ViewGroup viewGroup = (ViewGroup) normalView
								.getParent();
						viewGroup.removeView(normalView);
						viewGroup.addView(view);
						myVideoView = view;
						myNormalView = normalView;
						callback = customViewCallback;
					}

					@Override
					public void onHideCustomView() {
						// The callback is notified and cleared first, so a second hide does not
						// notify it again.
						if (callback != null) {
							callback.onCustomViewHidden();
							callback = null;
						}
						if (myVideoView != null) {
							ViewGroup viewGroup = (ViewGroup) myVideoView
									.getParent();
							viewGroup.removeView(myVideoView);
							viewGroup.addView(myNormalView);
						}
					}

					@Override
					public boolean onJsAlert(WebView webView, String url,final String msg,
							final JsResult result) {
						// The page's alert is shown as the app's own dialog and confirmed at once,
						// so the script carries on without waiting for the user to tap OK.
						showJsAlertDialog(msg);
						result.confirm();
						return true;
					}

					// 加载窗口标题
					@Override
					public void onReceivedTitle(WebView view, String title) {
						// The title goes through handler so the TextView is updated on the
						// handler's thread rather than in this callback.
						Message msg = new Message();
						msg.what = WEBVIEW_UPDATE_HEAD_TITLE;
						msg.obj = title;
						handler.sendMessage(msg);
						LorviRelLog.logInfo("当前webview title=" + title);
						super.onReceivedTitle(view, title);

					}

					@Override
					public void onGeolocationPermissionsShowPrompt(
							String origin, 
							GeolocationPermissionsCallback callback) {
						final String geoOrigin = origin;
						final GeolocationPermissionsCallback geoCallback = callback;
						// The user's choice is passed with retain set to false, so the origin is
						// asked again the next time.
						new AlertDialog.Builder(getActivity())
								.setMessage(origin + " 请求获取您的位置")
								.setCancelable(false)
								.setPositiveButton("允许",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int which) {
												geoCallback.invoke(geoOrigin, true, false);
											}
										})
								.setNegativeButton("拒绝",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int which) {
												geoCallback.invoke(geoOrigin, false, false);
											}
										}).show();
						super.onGeolocationPermissionsShowPrompt(origin,
								callback);
					}

				});

				// 下载监听
				mWebView.setDownloadListener(new DownloadListener() {
					@Override
					public void onDownloadStart(String url,
							String userAgent, String contentDisposition,
							String mimetype, long contentLength) {
						LorviRelLog.logInfo("url: " + url);
						// Either button only shows a toast; nothing is downloaded here.
						new AlertDialog.Builder(getActivity())
								.setTitle("是否允许下载！")
								.setPositiveButton("允许",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialogInterface, int which) {
												// 允许
												Toast.makeText(getActivity(),
														"允许", Toast.LENGTH_LONG).show();

											}
										})
								.setNegativeButton("拒绝",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialogInterface, int which) {
												// 拒绝
												Toast.makeText(getActivity(),
														"拒绝", Toast.LENGTH_SHORT).show();

											}
										}).show();

					}
				});

			    WebSettings webSetting=mWebView.getSettings();
			    // Cookies are set before any URL is loaded so the first request already carries
			    // them.
			    CookieUtil.setX5WebViewCookie(getActivity());
				webSetting.setAllowFileAccess(true);
				webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
				webSetting.setSupportZoom(true);
				webSetting.setBuiltInZoomControls(false);	//设置webview右下角的放大缩小图标
				webSetting.setUseWideViewPort(true); //设置自适应分辨率
				/*是否可以打开新窗口**/
				webSetting.setSupportMultipleWindows(false);
				/*是否使用web存储*/
				webSetting.setDomStorageEnabled(true);
				/*是否允许运行JAVAscript脚本*/
				webSetting.setJavaScriptEnabled(true);
				/*启动定位*/
				webSetting.setGeolocationEnabled(true);
				// 1024*1024*50 = 52,428,800 bytes, that is 50 MB.
				webSetting.setAppCacheMaxSize(1024*1024*50);
				/*数据库路径*/
				webSetting.setDatabaseEnabled(true);
			    String dir = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
			    webSetting.setDatabasePath(dir);
				String appCacheDir = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
				webSetting.setAppCachePath(appCacheDir);
				webSetting.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
				webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
				//清除缓存
				long currentTime = System.currentTimeMillis();
				// Both branches store the current time, so the cache is bypassed only when this
				// runs more than 60 seconds after the previous initWeb. Example: stored 1,000,000
				// ms, now 1,070,000 ms gives 70 s, so LOAD_NO_CACHE is used.
				if(needLean(currentTime)) {
					webSetting.setAppCacheEnabled(false);	//关闭缓存支持
					webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
					ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
					LorviRelLog.logError("currentTime-true="+currentTime);
				} else {
					webSetting.setAppCacheEnabled(true);	//开启缓存支持
					webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
					ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
					LorviRelLog.logError("currentTime-false="+currentTime);
				}

				webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
				webSetting.setDefaultTextEncodingName("utf-8");
				// 启动数据库
				webSetting.setDatabaseEnabled(true);
				// 增量UA 
				webSetting.setUserAgentString(webSetting.getUserAgentString()+"com.lorvirel.app");
				
				// Page scripts reach ServerHtmlJsInterface under the name androidAppJsObj.
				mWebView.addJavascriptInterface(new ServerHtmlJsInterface(),
						"androidAppJsObj");
				
				if (mIntentUrl == null) {
					mWebView.loadUrl(mHomeUrl);
				} else {
					mWebView.loadUrl(mIntentUrl.toString());
					LorviRelLog.logInfo("mIntentUrl"+mIntentUrl);
				}

			} catch (Exception e) {
				e.printStackTrace();
		}
	}
	
	/**
	 * Works in whole seconds: integer division truncates, so 60,999 ms gives 60 and returns false;
	 * only more than 60 seconds returns true.
	 */
	private boolean needLean(long currentTime) {
		long oldtime = ApplicationSharedPreferences.getNeedCleanCacheTime();
		long dept = (currentTime-oldtime)/1000;
		LorviRelLog.logError("dept="+dept+"   currentTime ="+currentTime+"   oldtime="+oldtime);
		if(dept >60) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Builds the dialog on the UI thread; alertDialog is replaced on each call, so the OK button
	 * dismisses whichever dialog was created last.
	 */
	private   void showJsAlertDialog(String msg) {
		final String text = msg;
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				alertDialog = new DialogManager(getActivity()).createCommonDialog(R.layout.popup_jsalert);
		        Window window = alertDialog.getWindow();
		        window.setBackgroundDrawable( new ColorDrawable(Color.argb(0, 0, 0, 0)));
		        TextView ok = (TextView) window.findViewById(R.id.id_textview_popup_ok) ;
		        TextView tv_alert_message = (TextView) window.findViewById(R.id.tv_alert_message) ;
		        tv_alert_message.setText(text);
		        ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(null != alertDialog) alertDialog.dismiss();
					}
				});
			}
		});
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment becomes visible again, cookies are reapplied and the page is reloaded
		// with them.
		if(!hidden && null != mWebView) {
			CookieUtil.setX5WebViewCookie(getActivity());
			mWebView.reload();
	    }
		super.onHiddenChanged(hidden);
	}
	
	@Override  
    public void onPause() {  
		super.onPause();
    }    
	@Override  
    public void onResume() {  
		// Runs at most once per login request because the flag is cleared before reloading.
		if(needReOnload){
			needReOnload = false;
			//reload html
			CookieUtil.setX5WebViewCookie(getActivity());
			mWebView.reload();
		}
		super.onResume();
    }
	
	@Override
	   public void onDestroy() {
		// Unregistered first so pay or share events arriving during teardown are not routed here;
		// the view is detached from its parent before being destroyed.
		EventsHandler.getIntance().removeListener(this);
		if (mWebView != null && mWebView.getParent() != null) {
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			parent.removeView(mWebView);

			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}
	
	/**
	 * JSONObject.quote turns the result into a quoted, escaped JavaScript string literal, e.g.
	 * ab"c becomes "ab\"c", before it is handed to the page's submitOcrScanResult.
	 */
	private void sendOcrMsgToWebview(String param){
		final String msg=param;
		mWebView.post(new Runnable(){
			@Override
			public void run() {
				LorviRelLog.logInfo("insurance-sendOcrMsgToWebview-param="+msg);
				mWebView.loadUrl("javascript: submitOcrScanResult("+JSONObject.quote(msg)+")");
			}});
				
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 192 with result code 111 is handled; the result is read under the key
		// "reasult", and an empty result shows an error toast instead.
		if(OCR_REQUEST_FINISH==requestCode&&111==resultCode){
			if(data!=null){
				Bundle bundle=data.getExtras();
				String ocrResult=bundle.getString("reasult");
				if(!TextUtils.isEmpty(ocrResult)){
					sendOcrMsgToWebview(ocrResult);
				}else{
					ToastUtil.toast(getActivity(), "数据错误！请重试");
				}
			}
		}
	}
	
	  /**
		 * 定义播放动画
		 * */
		private void startAnimation(View ilinearlayout_share, PopupWindow shareWindow) { 
			
			// Starts the slide-in animation on the popup content and then shows the popup along
			// the bottom of the root view.
			Animation av1 = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in);

			ilinearlayout_share.startAnimation(av1);
			shareWindow.showAtLocation(ilinearlayout_share.getRootView(), Gravity.BOTTOM, 0, 0);
		}
	  /**
	     * Handler信息处理中心
	     */
	    @SuppressLint("HandlerLeak")
		private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 7:
	                    // 微信支付
	                    PayReq req = (PayReq) msg.obj;
	                    sendPayReq(req);
	                    break;
	                case 3:
	                    // 分享
	                    if (shareZone != null && shareFriend != null) {
	                        startAnimation(ilinearlayout_share, popShare);
	                    } else {
	                        ToastUtil.toast(getActivity(), "分享数据有误！");
	                    }
	                    break;

	                case 4:
	                    // 关闭
	                    mWebView.loadUrl(BaseConstant.PROXY_IP_HEAD + index);
	                    ((MainVersionActivity) getActivity()).showBottomView(2);
	                    break;
	                case 5:
	                    // 分享失败
	                    ToastUtil.toast("分享失败");
	                    break;
	                case 6:
	                    // 拉起登陆
	                    needReOnload = true;
	                    LoginActivity.gotoLoginActivity(getActivity());
	                    break;
	                // The show and hide cases differ only in share button visibility; both put the
	                // landing page in tab mode and any other page in title-bar mode.
	                case WEBVIEW_SHOW_SHARE_BUTTON:
	                	updateurl=(String) msg.obj;
	        			if(updateurl.contains(index)){
	        				rl_title.setVisibility(View.GONE);
	        				// The static activity reference is checked before getActivity() is
	        				// cast to MainVersionActivity.
	        				if(MainVersionActivity.activity!=null){
	        					((MainVersionActivity) getActivity()).showBottomView(2);
	        				}
	        			}else{
	        			    rl_title.setVisibility(View.VISIBLE);
	        			    if(MainVersionActivity.activity!=null){
	        					((MainVersionActivity) getActivity()).hideBottomView();
	        				}
	        			}
	        			button_share.setVisibility(View.VISIBLE);
	        			
	                    break;
	                case WEBVIEW_HIND_SHARE_BUTTON:
	                	updateurl=(String) msg.obj;
	        			if(updateurl.contains(index)){
	        				rl_title.setVisibility(View.GONE);
	        				if(MainVersionActivity.activity!=null){
	        					((MainVersionActivity) getActivity()).showBottomView(2);
	        				}
	        			}else{
	        			    rl_title.setVisibility(View.VISIBLE);
	        			    if(MainVersionActivity.activity!=null){
	        					((MainVersionActivity) getActivity()).hideBottomView();
	        				}
	        			}
	        			button_share.setVisibility(View.GONE);
	                    break;
	            	case WEBVIEW_UPDATE_HEAD_TITLE:
	        			title = (String)msg.obj;
	        			// Empty or null titles are ignored, so the previous title stays.
	        			if(!TextUtils.isEmpty(title)){
	        				tv_title.setText(title);
	        			}	
	        			break;
	        		case WEBVIEW_ON_LINE_SERVICE:

	        		  OnlineServiceActivity.gotoOnLineServiceActivity(getActivity());
	        		  break;
	        		case WEBVIEW_GET_OCR_SCAN_INFO:					
        			    String ocrscan=(String) msg.obj;
        			    Intent intent=new Intent();
        			    // Started from the fragment so the result comes back to this fragment's
        			    // onActivityResult; the page's scan parameters travel as the "ocrJson"
        			    // extra.
        			    intent.setClass(MainApplication.context, OcrScanInfoActivity.class);
        			    intent.putExtra("ocrJson", ocrscan);
        			    startActivityForResult(intent, OCR_REQUEST_FINISH);
        			    break;
	            default:
	                break;
	            }
	        }
	    };

	    /** 微信支付 */
	    private void sendPayReq(PayReq req) {
	        // A fresh API instance is created and registered for each payment; the outcome returns
	        // later as WX_PAY_FINISH_EVENT in actionPerformed.
	        IWXAPI iwxapi;
	        iwxapi = WXAPIFactory.createWXAPI(getActivity(), null);
	        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
	        iwxapi.sendReq(req);
	    }

	    /** 点击事件 */
	    @Override
		public void viewOnClick(View v) {
			switch (v.getId()) {
			case R.id.id_linearlayout_title_left:	//后退

				// Back walks the view's history; with none left the view is cleared and BaseUrl is
				// loaded again.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					mWebView.removeAllViews();
					mWebView.loadUrl(BaseUrl);
				}
				break;
			case R.id.id_linearlayout_title_right:	//分享
				// Share does not open the popup directly: it asks the page, and the share data
				// arrives later through the bridge's getShare, which posts code 3.
				sendMsgToWebview();
				break;
			case R.id.tv_share_cancel:
				if(popShare!=null){
	        		ilinearlayout_share.clearAnimation();
	            	popShare.dismiss();
	        	}
	        	break;
			case R.id.id_linearlayout_share_wx://1分享给微信
				shareToFriend();
	        	 
	        	if(popShare!=null){
	            	//关闭popwindow 
	        		ilinearlayout_share.clearAnimation();
	            	popShare.dismiss();
	        	}
				 
				break;
			case R.id.id_linearlayout_share_friends://2分享微信朋友圈
				shareToWxZone();
		        
				if(popShare!=null){
	            	//关闭popwindow 
	        		ilinearlayout_share.clearAnimation();
	            	popShare.dismiss();
	        	}
				
				break;
			default:
				break;
			}
			
		}
	    
	    /**
		 * 向webview发送消息,点击分享,操作消息由本地app发送到前端;
		 * */
		private void sendMsgToWebview(){
			// Posted to the view's own thread because loadUrl must run there; this method may be
			// called from a click handler or elsewhere.
			mWebView.post(new Runnable(){
				@Override
				public void run() {
					mWebView.loadUrl("javascript: originLorvirelShare()");
				}
			});
		}

	    /** 分享给微信朋友 */
	    private void shareToFriend() {
	        // Runs on a new thread. A non-empty url sends a link share; otherwise an image share
	        // is sent only when both jpgUrl and bigImageUrl are present, and nothing happens if
	        // either is empty. Any exception shows the failure toast.
	        new Thread(new Runnable() {
	            @Override
	            public void run() {
	              try {
	                  if (shareUtil == null) {
	                      shareUtil = new ShareUtil(getActivity());
	                  }
	                  if (!TextUtils.isEmpty(shareFriend.url)) {
	                      boolean res = shareUtil.sendShareToWxFriendsReq(getActivity(), shareFriend.title, shareFriend.url, shareFriend.content,
	                              shareFriend.jpgUrl);
	                      LorviRelLog.logError("shareToWxFriends res==" + res);
	                  } else {
	                      if (TextUtils.isEmpty(shareFriend.jpgUrl) || TextUtils.isEmpty(shareFriend.bigImageUrl)) {
	                          return;
	                      }
	                      boolean res = shareUtil.sendShareImageToWxReq(getActivity(), shareFriend.jpgUrl, shareFriend.bigImageUrl, true);
	                      LorviRelLog.logError("shareToWxFriends res==" + res);
	                  }
	              } catch (Exception e) {
	                  ToastUtil.toast("分享失败");
	              }
	            }
	        }).start();
	    }

	    /** 分享到微信朋友圈 */
	    private void shareToWxZone() {
	       // Same flow as shareToFriend but targets the moments feed: the link share uses
	       // sendShareToWxReq and the image share passes false instead of true.
	       new Thread(new Runnable() {
	           @Override
	           public void run() {
	               try {
	                   if (!TextUtils.isEmpty(shareZone.url)) {
	                       boolean res = shareUtil.sendShareToWxReq(getActivity(), shareZone.title, shareZone.url, shareZone.content,
	                               shareZone.jpgUrl);
	                       LorviRelLog.logError("shareToWx res==" + res);
	                   } else {
	                       if (TextUtils.isEmpty(shareZone.jpgUrl) || TextUtils.isEmpty(shareZone.bigImageUrl)
	                               ) {
	                           return;
	                       }
	                       boolean res = shareUtil.sendShareImageToWxReq(getActivity(), shareZone.jpgUrl, shareZone.bigImageUrl, false);
	                       LorviRelLog.logError("shareToWx res==" + res);
	                   }
	               } catch (Exception e) {
	                   ToastUtil.toast("分享失败");
	               }
	           }
	       }).start();
	    }
	    
	    /**
	     * The popup is focusable and touchable outside, with a non-null background, so a tap
	     * outside or Back dismisses it; the three buttons in its layout route their clicks to
	     * viewOnClick.
	     */
	    private void initShare() {
	        shareUtil = new ShareUtil(getActivity());
	        shareUtil.api = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", false);
	        shareUtil.api.registerApp("WX_APP_ID_PLACEHOLDER");
	        popShare = new PopupWindow(getActivity());
	        View view = getActivity().getLayoutInflater().inflate(R.layout.share_popupwindow, null);
	        ilinearlayout_share = (LinearLayout) view.findViewById(R.id.id_linearlayout_share);
	        popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	        popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	        popShare.setBackgroundDrawable(new BitmapDrawable());
	        popShare.setFocusable(true);
	        popShare.setOutsideTouchable(true);
	        popShare.setContentView(view);
	        view.findViewById(R.id.id_linearlayout_share_wx).setOnClickListener(this);
	        view.findViewById(R.id.id_linearlayout_share_friends).setOnClickListener(this);
	        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
	    }
	    
	    /**
	     * Every bridge method that reaches SMS, dialing, share data, login, payment or step data
	     * returns first unless InsuranceFragment.isTrustedUrl(pageUrl) holds; close, goBack,
	     * getPreName, checkInstallerWeChat, gotoRobotservice and getOcrScanInfo are not checked.
	     */
	    private final class ServerHtmlJsInterface {

			/**
			 * 关闭
			 * */
			@JavascriptInterface
			public void close(){
				LorviRelLog.logInfo("close");
				handler.sendEmptyMessage(4);
			}

			/**
			 * 返回
			 * */
			@JavascriptInterface
			public void goBack(){
				LorviRelLog.logInfo("goBack");
				handler.sendEmptyMessage(4);
			}
			
			/**
			 * 获取分享信息
			 * */
			@JavascriptInterface
			public   void getShare(){
				if (!InsuranceFragment.isTrustedUrl(pageUrl)) return;
				// Clearing all four share contents before posting code 3 means the handler finds
				// them null and shows the share-data error toast.
				shareFriend = null;
				shareQQ = null;
				shareSMS = null;
				shareZone = null;
				handler.sendEmptyMessage(3);
			}
			
			@JavascriptInterface
			public   String getPreName(){
				return "保险";
			}
			
			@JavascriptInterface
			public   void sendSms(String number){
				if (!InsuranceFragment.isTrustedUrl(pageUrl)) return;
				LorviRelLog.logInfo("sendSms_number="+number);
		    	Uri uri = Uri.parse("smsto:"+number);//number为接收人的号码
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
		    	startActivity(sendIntent);
			}
			
			@JavascriptInterface
			public   void call(String number){
				if (!InsuranceFragment.isTrustedUrl(pageUrl)) return;
		    	LorviRelLog.logInfo("call_number="+number);
		    	Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+number));
		    	// The dialer is opened in a new task; the number is put straight after "tel:".
		    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 		startActivity(intent);
		     
			}
			
			@JavascriptInterface
			public   void getShare(String data){
				if (!InsuranceFragment.isTrustedUrl(pageUrl)) return;
				LorviRelLog.logInfo("getShare:data="+data);
				try {
					shareFriend = null;
					shareZone = null;
					// Expects {"param":{"shareFriend":{...},"shareZone":{...}}}, each section
					// carrying share_title, share_content, image_base64 and share_url. A missing
					// section is skipped, but a missing key inside one throws and posts code 5;
					// the popup still needs both sections.
					JSONObject param = new JSONObject(data);
					JSONObject jsonObject = param.getJSONObject("param");
					if(!jsonObject.isNull("shareFriend")){
						JSONObject json = jsonObject.getJSONObject("shareFriend");
						String title = json.getString("share_title");
						String content = json.getString("share_content");
						String image_url = json.getString("image_base64");
						String url = json.getString("share_url");
						shareFriend = new ShareContent(title, content, image_url, url);
					}
					
					if(!jsonObject.isNull("shareZone")){
						JSONObject json = jsonObject.getJSONObject("shareZone");
						String title = json.getString("share_title");
						String content = json.getString("share_content");
						String image_url = json.getString("image_base64");
						String url = json.getString("share_url");
						shareZone = new ShareContent(title, content, image_url, url);
					}
					
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					handler.sendEmptyMessage(5);
				}
			}
			
			@JavascriptInterface
			public   void loginReq(){
				if (!InsuranceFragment.isTrustedUrl(pageUrl)) return;
				handler.sendEmptyMessage(6);
			}
			
			@JavascriptInterface
			public   int  checkInstallerWeChat(){
				// Returns 1 when WeChat is found and also when the activity is already gone, 0
				// otherwise.
				return (getActivity()==null||ShareUtil.IsWxExist(getActivity()))?1:0;
			}
			
			/**
			 * 微信支付.
			 * */
			@JavascriptInterface
			public   void  goWeChatPay(String appId,String partnerId,String prepayId,String nonceStr,
					String timeStamp,String sign
					)
			{
				if (!InsuranceFragment.isTrustedUrl(pageUrl)) return;
				LorviRelLog.logInfo("wxPayReq:" +
						"appId="+appId+","+
						"partnerId="+partnerId+","+
						"prepayId="+prepayId+","+
						"nonceStr="+nonceStr+","+
						"timeStamp="+timeStamp+","+
						"sign="+sign);
				

				// appId and partnerId are fixed strings; the matching arguments are only logged.
				// The request is built here and sent from the handler via sendPayReq.
				PayReq req = new PayReq();
				req.appId = "WX_APP_ID_PLACEHOLDER" ;
				req.partnerId = "WX_PARTNER_ID_PLACEHOLDER" ;
				req.prepayId = prepayId ;
				req.packageValue = "Sign=WXPay";
				req.nonceStr = nonceStr ;
				req.timeStamp = timeStamp ;
				req.sign = sign ;
				
				Message msg = new Message();
				msg.what = 7 ;
				msg.obj = req;
				
				handler.sendMessage(msg);
				
			}
			
			/**
			 * 在线客服
			 * */
			@JavascriptInterface
			public   void  gotoRobotservice(){
				LorviRelLog.logInfo("打开在线客服");
				Message msg=new Message();
				msg.what=WEBVIEW_ON_LINE_SERVICE;
				handler.sendMessage(msg);
			}
			
			/**
			 * 请求ocr扫描
			 * @param params ocrscanInfo扫描要求
			 * **/
			@JavascriptInterface
			public   void  getOcrScanInfo(String params){
				LorviRelLog.logInfo("请求ocr扫描获取信息"+params);
				// Unlike the other bridge calls, this one takes a recycled Message from the pool.
				Message msg=Message.obtain();
				msg.what=WEBVIEW_GET_OCR_SCAN_INFO;
				msg.obj=params;
				handler.sendMessage(msg);
			}
			
			@JavascriptInterface
			public   int  getStepAmount(){
				// Looks up today's steps for the current user under a yyyy-MM-dd date key, e.g.
				// "2020-01-31"; returns 0 when the URL check fails or there is no user.
				if (!InsuranceFragment.isTrustedUrl(pageUrl)) return 0;
				int steps = 0;
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String date = format.format(new Date());
				if (null != user) {
					steps = ApplicationSharedPreferences.getCurrentStep(date,user.getUserId());
				}
				
				return steps;
			}
		}
	

	@Override
	public void initData() {
		LorviRelLog.logError("mInsuranceFragmentVersion-initData()");
	}
	
	/**
	 * Receives WeChat results posted through EventsHandler and hands them to the page. The pay
	 * code and message are inserted between single quotes without escaping; a share code of 0
	 * counts as success and becomes '1', any other code becomes '0'.
	 */
	@Override
	public void actionPerformed(final ActionEvent evt) {
		switch (evt.getEventType()) {
		case ActionEvent.WX_PAY_FINISH_EVENT:
			WxPayFinishEvent wxPayFinishEvent = (WxPayFinishEvent) evt;
			if (mWebView != null) {
				LorviRelLog.e("sino", "WxPayFinishEvent==" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg);
				mWebView.loadUrl("javascript:wxPayResult('" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg + "')");
			}
			break;
		case ActionEvent.WX_SHARE_FINISH_EVENT:
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) evt;
			LorviRelLog.logError("WX_SHARE_FINISH_EVENT" + wxShareFinishEvent.code + "wxShareFinishEvent.msg=" + wxShareFinishEvent.msg);
			
			if (mWebView!= null) {
				boolean bool = false;
				if (wxShareFinishEvent.code==0) { // 0 is success
					bool =true;
					ToastUtil.toast(getActivity(), "微信分享成功");
				}else{
					bool =false;
					ToastUtil.toast(getActivity(), "微信分享失败");
				}
				wxShareResult(bool);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 	
	 * @param bool true 成功 false 失败
	 */
	private void wxShareResult(boolean bool) {
		// The page receives the result as the string '1' for success or '0' for failure.
		if(bool){
			mWebView.loadUrl("javascript:wxShareResult('1')");
			
		}else{
			mWebView.loadUrl("javascript:wxShareResult('0')");
		}
			
	}
	
	@SuppressLint("InflateParams")
	public void showWaitCanelable() {
		// Returns early while a dialog is still showing, so repeated page starts reuse the visible
		// one instead of stacking dialogs.
		if (dialog != null) {
			if (dialog.isShowing()){
				return;
			}
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 // Created on the UI thread with the static activity as context; if that is null
				 // no dialog is made and dialog becomes null.
				 dialog = createCanelableLoadingDialog(
						 MainVersionActivity.activity, null);
				if (dialog != null) {
					dialog.show();
				}
			}
		});
	}
	
	public void waitClose() { 
				// Skips dismissal when the hosting activity is gone or finishing.
				if (MainVersionActivity.activity == null) {
					return;
					
				}
				if (MainVersionActivity.activity.isFinishing()) {
					return;
				}
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					}
					});
				}
	
	/**
	 * Returns null when the static activity reference is null. The content is the inner loading
	 * layout with its animation already started, and Back cancels the dialog.
	 */
	public Dialog createCanelableLoadingDialog(Context context, String msg) {
		if (MainVersionActivity.activity == null) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.linearlayout_loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.id_linearlayout_loading);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.id_imageview_loading);
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		// 创建自定义样式dialog
		Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
		loadingDialog.setCancelable(true);// 可以用"返回键"取消
		loadingDialog.setContentView(
				layout,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
		return loadingDialog;
	}
		
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_main_insurance;

	}

	@Override
	public void initEventListener() {
		
	}
	
	/** 进度条 */
	private void initProgressBar() {
		
	}

	@Override
	public void initListener() {
		// Both title-bar buttons route to viewOnClick: the left one for back, the right one for
		// share.
		findView(R.id.id_linearlayout_title_right).setOnClickListener(this);
		findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
	}
}
