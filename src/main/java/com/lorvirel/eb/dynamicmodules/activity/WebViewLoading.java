/*
 * Hosts one web page in a WebView and bridges it to native features: sharing, WeChat payment, a
 * photo picker for file inputs, login, video playback, face-recognition handoff and step counts.
 * The page calls the "androidAppJsObj" bridge, whose methods mostly post codes to the main-thread
 * handler, and the handler does the UI or activity work. Results flow back into the page through
 * "javascript:" URLs loaded on the shared static WebView: share results, pay results and face
 * results. The static activity and mWebView fields track the newest live instance so static
 * callers and bridge methods can reach it.
 */
package com.lorvirel.eb.dynamicmodules.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.FaceCompareUserInfo;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.util.TimeUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.common.wxshare.ShareUtil;
import com.lorvirel.eb.customermanagement.ClerkUserInfoActivity;
import com.lorvirel.eb.customermanagement.ClientUserInfoActivity;
import com.lorvirel.eb.facerecognition.MenuActivity;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.wxpay.MD5;
import com.lorvirel.eb.wxpay.WxPayFinishEvent;
import com.lorvirel.eb.wxpay.WxShareFinishEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives app-wide ActionEvents (WeChat pay and share completion) and clicks on the title
 * bar, share panel and file-input panel.
 */
public class WebViewLoading extends WaitingActivity implements ActionEventListener, View.OnClickListener {

	// 微信开放平台配置
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String WX_APP_KEY = "YOUR_WX_API_KEY";
	private static final String WX_MCH_ID = "YOUR_WX_MCH_ID";

	/**
	 * The most recently created instance, cleared in onDestroy only if it is still this one; many
	 * callbacks null-check it before finishing or showing toasts.
	 */
	public static WebViewLoading activity = null;
	public final static int FILECHOOSER_RESULTCODE = 1; // 表单的结果回调
	public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2; // 表单的结果回调
	public final static int CAMERACHOOSER_RESULTCODE = 3; // 表单的结果回调
	/**
	 * Static so the static forResult() can reach the page; onResume points it back at this
	 * instance's view, because a newer instance may have replaced it.
	 */
	static WebView mWebView = null; // 展示mainWebView对象
	/**
	 * This instance's own WebView, kept separately so onDestroy tears down the right view even
	 * when mWebView points to another instance.
	 */
	private WebView ownWebView;
	public ValueCallback<Uri> mUploadMessage;// 表单的数据信息
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;// 表单的数据信息
	private Dialog dialog2;
	private String url; // 显示页面的url
	public static final int WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ = 18;
	public static final int WEBVIEW_EVENT_STEP_COUNT = 19;
	public static final int WEBVIEW_UPDATE_TITLE_DELETE = 20;
	public static final int WEBVIEW_UPDATE_TITLE_BACK = 21;
	public static final int WEBVIEW_UPDATE_HEAD_TITLE = 22;

	MainApplication mainApplication;

	private LinearLayout linearlayoutShare;

	private ImageView waittingImage;
	private ImageView backImage;
	private TextView titleName;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Starts at 1 in onCreate; the back-key listener decrements it and shows the close button when
	 * it lands on exactly 1.
	 */
	public int childcount;
	private User user;

	/**
	 * Launch mode read from the intent extras and defaulting to 0: value 1 tags the user agent,
	 * value 2 shows the title share button and builds share content after each page loads.
	 */
	private int formMainMenu = 0;
	public String title;
	/**
	 * URLs already reported to analytics, so each distinct URL is counted once per activity
	 * instance.
	 */
	private ArrayList<String> urlList;

	private static final int VIDEO_URL = 8;

	/**
	 * Bridge methods are not called on the UI thread, so they post these codes here; the handler
	 * is built on the main thread and runs each case there. Codes: 1 load error, 3 show share
	 * panel, 4 finish, 5 share failure, 6 login, 7 pay, 8 video, 18 face info, 21 show close
	 * button, 22 title.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				if(activity != null){
					Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				linearlayoutShare.setVisibility(View.VISIBLE);
				// With no share content at all, the panel offers its default set (SMS, friends,
				// WeChat). Otherwise every row is hidden first and re-shown per content: shareZone
				// drives the "friends" row and shareFriend drives the "wx" row, matching the click
				// targets in onClick.
				if (shareFriend == null && shareZone == null && shareQQ == null && shareSMS == null) {
					findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.VISIBLE);
					findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
					findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.VISIBLE);
					findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.GONE);
					findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
					findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.GONE);
					findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.GONE);
					if (shareZone != null) {
						findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.VISIBLE);
					}
					if (shareFriend != null) {
						findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.VISIBLE);
					}
					if (shareQQ != null) {
						findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
					}
					if (shareSMS != null) {
						findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.VISIBLE);
					}
				}
				break;
			case 4:
				if (activity != null) {
					activity.finish();
				}
				break;
			case 5:
				if(activity != null){
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				// The flag makes onResume reload the page once the user comes back logged in.
				needReOnload = true;
				Login2Activity.gotoLogin2Activity(activity);
				break;
			case 7:
				// The PayReq is built in goWeChatPay on the bridge thread and sent from here.
				PayReq req1 = (PayReq) msg.obj;
				sendPayReq(req1);
				break;

			case WEBVIEW_UPDATE_TITLE_BACK:
				findViewById(R.id.tv_webview_close).setVisibility(View.VISIBLE);
				break;
			case WEBVIEW_UPDATE_HEAD_TITLE:
				title = (String) msg.obj;
				titleName.setText(title);
				break;
			case VIDEO_URL:
				String videoUrl = (String) msg.obj;
				LorviRelLog.logInfo("视频url=" + videoUrl);
				VideoPlayActivity.gotoActivity(videoUrl, activity);
				break;
			case WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ:
				String json =  (String) msg.obj;
				parseTheJson(json);
				// faceInfoParsed is true only if every required key parsed, so malformed input
				// never opens the face-recognition menu.
				if (faceInfoParsed) {
					MenuActivity.gotoActivity(activity);
				}
				break;

			}
		}
	};

	String readerContextFromSD = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webviewloading);
		// 获取应用类型对象
		((MainApplication) getApplication()).addActivity(this);
		// 容器初始化
		activity = this;
		childcount = 1;
		mainApplication = (MainApplication) getApplication();
		mWebView = (WebView) findViewById(R.id.id_webview);
		// Both fields refer to the same view at first; they diverge only when another instance
		// reassigns the static one.
		ownWebView = mWebView;
		waittingImage = (ImageView) findViewById(R.id.id_imageview_loading);
		backImage = (ImageView) findViewById(R.id.iv_webview_back);
		titleName = (TextView) findViewById(R.id.tv_webview_name);
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
		waittingImage.startAnimation(showAnimation);

		Bundle bun = getIntent().getExtras();
		// getExtras() must be non-null, which gotoWebViewLoading guarantees; launching without
		// extras would throw here.
		url = bun.getString("url");
		formMainMenu = bun.getInt("formMainMenu");

		dialog2 = createCanelableLoadingDialog(this, null);
		// 获取user实例
		user = ((MainApplication) getApplication()).getUser_2();

		// 分享方式界面
		linearlayoutShare = (LinearLayout) findViewById(R.id.id_linearlayout_share);
		// 加载各种分享信息
		showModule();
		// 注册事件
		regisiterClickEvent();

		// Registration is paired with removeListener in onDestroy; without that, the handler would
		// keep calling into a destroyed activity.
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);

		shareUtil = new ShareUtil(this);
		shareUtil.api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
		shareUtil.api.registerApp(WX_APP_ID);
		
		// Mode 2 exposes the title-bar share button, whose click posts code 3 to open the share
		// panel.
		if (2 == formMainMenu) {
			findViewById(R.id.rl_title_share).setVisibility(View.VISIBLE);
		}
		// Created after showModule has started loading, which works because page callbacks such as
		// onPageFinished arrive only after onCreate returns.
		urlList=new ArrayList<String>();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		case ActionEvent.WX_PAY_FINISH_EVENT: // 微信支付完成
			WxPayFinishEvent wxPayEvent = (WxPayFinishEvent) e;
			// The code and message are inserted verbatim between single quotes into the script
			// call.
			if (mWebView != null) {
				mWebView.loadUrl("javascript:wxPayResult('" + wxPayEvent.code + "','" + wxPayEvent.msg + "')");
			}
			break;

		case ActionEvent.WX_SHARE_FINISH_EVENT: // 微信分享完成
			// code 为 0 表示分享成功
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			LorviRelLog.logError("WX_SHARE_FINISH_EVENT" + wxShareFinishEvent.code);

			if (mWebView != null) {
				// A code of 0 counts as success; the page is told through wxShareResult either
				// way.
				if (wxShareFinishEvent.code == 0) {
					ToastUtil.toast(activity, "微信分享成功");
					wxShareResult(true);
				} else {
					ToastUtil.toast(activity, "微信分享失败");
					wxShareResult(false);
				}
			}
			break;
		}
	}

	private ShareUtil shareUtil;

	/**
	 * Sends shareZone content. A non-empty link is shared as a web page; otherwise, when both
	 * image fields are set, an image is sent with the last argument false (shareToWxFriends passes
	 * true). Any exception becomes a failure toast.
	 */
	private void shareToWx() {
		try {
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this);
			}

			// A link takes priority over an image share: with both present, only the link is sent.
			if (!TextUtils.isEmpty(shareZone.url)) {
				boolean res = shareUtil.sendShareToWxReq(this, shareZone.title, shareZone.url, shareZone.content, shareZone.jpgUrl);
				LorviRelLog.logError("shareToWx res==" + res);
			} else if (!TextUtils.isEmpty(shareZone.jpgUrl) && !TextUtils.isEmpty(shareZone.bigImageUrl)) {
				boolean res = shareUtil.sendShareImageToWxReq(this, shareZone.jpgUrl, shareZone.bigImageUrl, false);
				LorviRelLog.logError("shareToWx res==" + res);
			}
		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToQq() {
		try {
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this);
			}
			// Without page-supplied content, a fixed registration invite is sent that carries the
			// user's id as recommendUserId and source=3.
			if (shareQQ == null) {
				String shareIconPath = FileManager.getShareIconPath();
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				shareUtil.sendShareToQqReq("注册E动生命即可获赠200积分，i6等你抽！",
						url, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", shareIconPath);
			} else {
				shareUtil.sendShareToQqReq(shareQQ.title, shareQQ.url, shareQQ.content, shareQQ.jpgUrl);
			}
			// Set once the share has been handed off. onResume later reports it to the page as a
			// success, because no completion event for this channel is received here.
			shareLaunched = true;
		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToWxFriends() {
		try {
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this);
			}
			if (!TextUtils.isEmpty(shareFriend.url)) {
				boolean res = shareUtil.sendShareToWxFriendsReq(this, shareFriend.title, shareFriend.url,
						shareFriend.content, shareFriend.jpgUrl);
				LorviRelLog.logError("shareToWxFriends res==" + res);
			} else if (!TextUtils.isEmpty(shareFriend.jpgUrl) && !TextUtils.isEmpty(shareFriend.bigImageUrl)) {
				boolean res = shareUtil.sendShareImageToWxReq(this, shareFriend.jpgUrl, shareFriend.bigImageUrl, true);
				LorviRelLog.logError("shareToWxFriends res==" + res);
			}
		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToSms() {
		try {
			if (shareUtil == null) {
				shareUtil = new ShareUtil(this);
			}
			// Without page-supplied content, the message is the fixed invite text followed by the
			// registration link built from the user's id.
			if (shareSMS == null) {
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				shareUtil.sendShareTosms("我正在参与推荐小伙伴活动，下载APP注册即可参与抽取iphone6，点击注册" + url);
			} else {
				shareUtil.sendShareTosms(shareSMS.content + "  " + shareSMS.url);
			}
			// As with QQ, returning to this activity after an SMS share is reported to the page as
			// success.
			shareLaunched = true;
		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	private ShareContent shareFriend = null;
	private ShareContent shareZone = null;
	private ShareContent shareQQ = null;
	private ShareContent shareSMS = null;

	/**
	 * Text, link and image sources for one share channel; bigImageUrl is filled separately after
	 * construction.
	 */
	private final class ShareContent {
		String title;
		String content;
		String jpgUrl;
		/**
		 * getShare(String) fills this from the page's "image_base64" field.
		 */
		String bigImageUrl;
		String url;

		public ShareContent(String title, String content, String jpgUrl, String url) {
			super();
			this.title = title;
			this.content = content;
			this.jpgUrl = jpgUrl;
			this.url = url;
		}

	}

	/**
	 * Overrides the WaitingActivity hooks with this screen's cancelable dialog; both do nothing
	 * once onDestroy has cleared it.
	 */
	@Override
	public void showWait() {
		if (dialog2 != null) {
			dialog2.show();
		}
	}

	@Override
	public void waitClose() {
		if (dialog2 != null && dialog2.isShowing()) {
			dialog2.dismiss();
		}
	}

	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown runs in order: clear the cache, detach the view from its parent layout, then
		// destroy it.
		if (ownWebView != null) {
			ownWebView.clearCache(true);
			RelativeLayout linearLayout = (RelativeLayout) findViewById(R.id.id_linearlayout);
			linearLayout.removeView(ownWebView);
			ownWebView.removeAllViews();
			ownWebView.destroy();
			// The static reference is cleared only if it still points here, so a newer instance
			// keeps its page.
			if (mWebView == ownWebView) {
				mWebView = null;
			}
		}
		dialog2 = null;
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
		// Same ownership rule as mWebView: only the instance that is current clears it.
		if (activity == this) {
			activity = null;
		}
	}

	private void regisiterClickEvent() {
		findViewById(R.id.id_imageview_share_friends).setOnClickListener(this);
		findViewById(R.id.id_imageview_share_qq).setOnClickListener(this);
		findViewById(R.id.id_imageview_share_sms).setOnClickListener(this);
		findViewById(R.id.id_imageview_share_wx).setOnClickListener(this);
		findViewById(R.id.id_textview_share_cancel).setOnClickListener(this);
		backImage.setOnClickListener(this);
		findViewById(R.id.tv_webview_close).setOnClickListener(this);
		findViewById(R.id.rl_title_share).setOnClickListener(this);
	}

	/**
	 * Set when login is requested, cleared on every resume.
	 */
	private boolean needReOnload = false;
	/**
	 * Marks a QQ or SMS share that is awaiting the return to this screen.
	 */
	private boolean shareLaunched = false;
	/**
	 * Result of the latest parseTheJson call, read right after it in handler case 18.
	 */
	private boolean faceInfoParsed = false;

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (ownWebView != null) {
			// Reclaims the static WebView for this instance when it returns to the foreground.
			mWebView = ownWebView;
		}
		user = ((MainApplication) getApplication()).getUser_2();
		// Reloads only if a login was requested and a user now exists; the flag is cleared either
		// way, so a cancelled login does not reload on a later resume.
		if (needReOnload && user != null) {
			mWebView.reload();
		}
		needReOnload = false;
		// Also hides the share panel, through wxShareResult(true).
		if (activity != null && shareLaunched) {
			shareLaunched = false;
			wxShareResult(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The "wx" row sends shareFriend content; the "friends" row below sends shareZone content.
		case R.id.id_imageview_share_wx:
			shareToWxFriends();
			break;

		case R.id.id_imageview_share_friends:
			shareToWx();
			break;

		case R.id.id_imageview_share_sms:
			shareToSms();
			break;

		case R.id.id_imageview_share_qq:
			shareToQq();
			break;

		case R.id.id_textview_share_cancel:
			linearlayoutShare.setVisibility(View.INVISIBLE);
			break;
		case R.id.iv_webview_back:
			// Steps back in page history and reveals the close button; with no history, the
			// activity finishes.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				Message msg = new Message();
				msg.what = WEBVIEW_UPDATE_TITLE_BACK;
				handler.sendMessage(msg);

			} else {
				if(activity != null){
					activity.finish();
				}
			}
			break;
		case R.id.tv_webview_close:
			if(activity != null){
				activity.finish();
			}
			break;
		case R.id.rl_title_share:
			handler.sendEmptyMessage(3);

			break;

		}
	}

	/**
	 * Reads eight required string keys; any missing or non-string key throws JSONException, which
	 * leaves the stored info unchanged and faceInfoParsed false.
	 */
	protected void parseTheJson(String json) {
		// Reset first, so a true value from an earlier call cannot carry over into a failed parse.
		faceInfoParsed = false;
		try {
			JSONObject jsonObj = new JSONObject(json);
			String idNo = jsonObj.getString("idNo"); 
			String sexCode = jsonObj.getString("sexCode"); 
			String idType = jsonObj.getString("idType");
			String birthday = jsonObj.getString("birthday");
			String businessNo = jsonObj.getString("businessNo");
			String clientName = jsonObj.getString("clientName");
			String businessType = jsonObj.getString("businessType");
			String branchCode = jsonObj.getString("branchCode");
			
			Log.i("sino", "解析后的数据为:idType=" +  idType +
					",businessType=" + businessType + ",branchCode=" + branchCode);
			
			FaceCompareUserInfo faceCompareUserInfo = new FaceCompareUserInfo(idNo, sexCode, idType, birthday, businessNo, clientName, businessType, branchCode);
			mainApplication.SetFaceCompareUserInfo(faceCompareUserInfo);
			faceInfoParsed = true;
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Sends through a fresh WeChat API object registered with WX_APP_ID, separate from shareUtil's
	 * instance.
	 */
	private void sendPayReq(PayReq req) {
		Log.i("sino", "sendPayReq");
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		msgApi.registerApp(WX_APP_ID);
		msgApi.sendReq(req);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Wires up the page: chrome client for title, alerts and file pickers; back-key handling;
	 * navigation and load callbacks; settings and user agent; the bridge and cookies; and finally
	 * the load. Any exception is only printed, which leaves an empty page.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void showModule() {
		try {
			needReOnload = false;
			mWebView.requestFocus(); // 请求获取焦点
			mWebView.setWebChromeClient(new WebChromeClient() {

				@Override
				public void onReceivedTitle(WebView view, String title) {
					Message msg = new Message();
					msg.what = WEBVIEW_UPDATE_HEAD_TITLE;
					msg.obj = title;
					handler.sendMessage(msg);

					Log.i("sino", "当前webview title=" + title);
					super.onReceivedTitle(view, title);
				}

				public void onProgressChanged(WebView view, int progress)
				{
					WebViewLoading.this.setTitle("Loading...");
					WebViewLoading.this.setProgress(progress);
					if (progress >= 80) {
						WebViewLoading.this.setTitle("JsAndroid Test");
					}
				}

				@Override
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
					builder.setTitle("xxx提示").setMessage(message).setPositiveButton("确定", null);
					builder.setCancelable(false);
					builder.setIcon(R.drawable.ic_launcher);
					AlertDialog dialog = builder.create();
					dialog.show();
					result.confirm();// 因为没有绑定事件，需要强行confirm，否则页面会变黑显示不了内容。
					return true;
				}

				// For Android 3.0+
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

					// 调用弹出框来上传拍照或者图库图片
					if (activity != null) {
						// The three openFileChooser variants below have no @Override and route the
						// single-file callback to showOptions on the current instance.
						activity.showOptions(uploadMsg);
					}

					Log.i("sino", "//3.0++版本");
				}

				// For Android < 3.0
				public void openFileChooser(ValueCallback<Uri> uploadMsg) {

					if (activity != null) {
						activity.showOptions(uploadMsg);
					}
					Log.i("sino", "//3.0--版本");
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

					if (activity != null) {
						activity.showOptions(uploadMsg);
					}
					Log.i("sino", "其他版本");
				}

				@Override
				public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
						FileChooserParams fileChooserParams) {
					// 调用弹出框来上传图库图片
					if (activity != null) {
						// Returning true tells the WebView that the callback is now owned here;
						// onActivityResult must deliver a value to it.
						activity.openFileChooserImplForAndroid5(uploadMsg);
					}
					Log.i("sino", "5.0--版本 ValueCallback<Uri> uploadMsg, String acceptType, String capture");
					return true;
				}
			});

			// 点击回到上一个页面
			mWebView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// With no history, back finishes the activity on key-down and returns false,
					// so the default key handling also runs.
					if ((keyCode == KeyEvent.KEYCODE_BACK) && !mWebView.canGoBack()) {
						if (activity != null && event.getAction() == KeyEvent.ACTION_DOWN) {
							activity.finish();
						}
					} else if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
						// Key-up of a back press that has history is consumed, so only the
						// key-down moves back one page.
						if (event.getAction() != KeyEvent.ACTION_DOWN) {
							return true;
						}
						mWebView.goBack();
						// Example: from 2, one back press makes 1 and shows the close button; from
						// 1 it drops to 0 and nothing is shown.
						childcount = childcount - 1;
						if (childcount == 1) {
							Message msg = new Message();
							msg.what = WEBVIEW_UPDATE_TITLE_BACK;
							handler.sendMessage(msg);

						}
						return true;
					}
					return false;
				}
			});

			mWebView.setWebViewClient(new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Stops the failed load, blanks the view and posts code 1 for the failure
					// toast.
					view.stopLoading();
					view.clearView();
					Message msg = handler.obtainMessage();
					msg.what = 1;
					handler.sendMessage(msg);
				}

				// cancel() aborts the load on any certificate error; no error is ever bypassed.
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// 证书校验失败时不继续加载
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Uri uri = Uri.parse(url);
					String scheme = uri.getScheme();
					// The trusted host is the host of the URL this activity was started with. An
					// http(s) link to a different host, or any link when that host is null, opens
					// in an external app. Example: started on host A, a link to host B leaves the
					// WebView, while a link to host A loads in place.
					String trustedHost = Uri.parse(WebViewLoading.this.url).getHost();
					if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
							&& (trustedHost == null || !trustedHost.equalsIgnoreCase(uri.getHost()))) {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
					// Non-http schemes and same-host links are loaded in this WebView, and true is
					// returned because the load is already issued.
					view.loadUrl(url);
					Log.i("sino", "shouldOverrideUrlLoading==childcount=" + childcount);
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					Log.i("sino", "onPageStarted:url=" + url + "  Time:=" + TimeUtil.getCurrTime());
					waittingImage.startAnimation(showAnimation);
					waittingImage.setVisibility(View.VISIBLE);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Each new URL sends one analytics event carrying the page title and the URL
					// with its title.
					if(!urlList.contains(url)){
						HashMap<String, String> map=new HashMap<String, String>();
						map.put("viewTitle", view.getTitle());
						map.put("viewUrl", url+"("+view.getTitle()+")");
						MobclickAgent.onEvent(activity, HttpPostOp.UMENG_H5_COUNT,map);
						urlList.add(url);
						Log.i("sino", "onPageFinished:urlList="+String.valueOf(urlList));
					}
					
					waittingImage.startAnimation(hideAnimation);
					waittingImage.setVisibility(View.GONE);
					Log.i("sino", "onPageFinished:url=" + url + "  Time:=" + TimeUtil.getCurrTime());

					// In mode 2, both WeChat share slots are rebuilt from the title field (last
					// set by handler code 22) and the finished URL, using a fixed icon path under
					// the proxy host.
					if (2 == formMainMenu) {
						Log.i("sino", "title=" + title + ",url=" + url);
						shareFriend = null;
						shareZone = null;
						shareFriend = new ShareContent(title, title, HttpPostOp.PROXY_IP_HEAD
								+ "/point/shareImg/ic_launcher.png", url);
						shareFriend.bigImageUrl = HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png";

						shareZone = new ShareContent(title, title, HttpPostOp.PROXY_IP_HEAD
								+ "/point/shareImg/ic_launcher.png", url);
						shareZone.bigImageUrl = HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png";
					}

				}

			});

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8");

			// 使用默认缓存模式
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// 启用app的DOM storage API功能
			webSettings.setDomStorageEnabled(true);
			// 启用数据库
			webSettings.setDatabaseEnabled(true);

			String dbPath = this.getApplication().getDir("database", Context.MODE_PRIVATE).getPath();

			webSettings.setDatabasePath(dbPath);

			// 启用或禁止WebView访问文件数据
			webSettings.setAllowFileAccess(true);

			// 设置userAgentString
			String user_agent = webSettings.getUserAgentString();
			// Appends an app tag for the page to detect; in mode 1 a menu tag follows, giving
			// "<default agent> com.lorvirel.app;lorvirel.main.menu".
			webSettings.setUserAgentString(user_agent + " com.lorvirel.app");
			if (formMainMenu == 1) {
				user_agent = webSettings.getUserAgentString();
				webSettings.setUserAgentString(user_agent + ";lorvirel.main.menu");
			}
			
			Log.i("sion", "UserAgentString:" + webSettings.getUserAgentString());

			// Bridge object exposed to page scripts as "androidAppJsObj"; subclasses may supply
			// their own through createJsInterface.
			mWebView.addJavascriptInterface(createJsInterface(linearlayoutShare), "androidAppJsObj");
			// Cookies are set before loadUrl so the first request carries them.
			CookieUtil.setWebViewCookie(activity);
			mWebView.loadUrl(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 生成随机数字串
	private String genNonceStr() {
		// The nonce is the MD5 digest of a random integer from 0 to 9999, in decimal text.
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	// 生成（秒）时间戳
	private long genTimeStamp() {
		// Unix time in whole seconds, for example 1500 ms becomes 1.
		return System.currentTimeMillis() / 1000;
	}

	// 计算微信key加密(PackageSign)
	private String genPackageSign(List<NameValuePair> params) {
		// Joins the pairs in list order as name=value&, then appends key=WX_APP_KEY. Example:
		// pairs (a,1) and (b,2) give "a=1&b=2&key=…", and the result is the uppercase MD5 hex
		// digest. The caller must pass the pairs already in the order the signature expects.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(WX_APP_KEY);

		String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", packageSign);
		return packageSign;
	}

	// 计算微信key加密(AppSign)
	private String genAppSign(List<NameValuePair> params) {
		// Same construction as genPackageSign: the ordered name=value& pairs plus key=WX_APP_KEY,
		// then MD5 in uppercase hex.
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(WX_APP_KEY);

		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	/**
	 * Stores the callback and shows the in-layout camera / gallery / cancel panel. The listeners
	 * are re-set on each call and read the mUploadMessage field, not this parameter.
	 */
	public void showOptions(ValueCallback<Uri> uploadMsg) {
		mUploadMessage = uploadMsg;
		findViewById(R.id.ll_file_input).setVisibility(View.VISIBLE);

		findViewById(R.id.ll_file_input_photograph).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera and gallery paths leave mUploadMessage pending until onActivityResult
				// delivers a value.
				openCameraChooserImpl(mUploadMessage);
				findViewById(R.id.ll_file_input).setVisibility(View.GONE);
			}
		});
		findViewById(R.id.ll_file_input_photo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openFileChooserImpl(mUploadMessage);
				findViewById(R.id.ll_file_input).setVisibility(View.GONE);
			}
		});

		findViewById(R.id.tv_file_input_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel delivers null, so the page's file input finishes with no file.
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				findViewById(R.id.ll_file_input).setVisibility(View.GONE);
			}
		});

	}

	public void openCameraChooserImpl(ValueCallback<Uri> uploadMsg) {
		// The camera writes the photo to camPicFilePath, and onActivityResult turns that path into
		// the returned Uri.
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// A millisecond timestamp in the name keeps successive photos from overwriting each other.
		camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg";
		File out = new File(camPicFilePath);
		Uri uri = Uri.fromFile(out);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, CAMERACHOOSER_RESULTCODE);
	}

	public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
		// The uploadMsg parameter is unused; the result goes to mUploadMessage, which showOptions
		// has already stored.
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
	}

	/**
	 * Keeps the multi-file callback for onActivityResult, which always answers it with an array.
	 */
	public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
		mUploadMessageForAndroid5 = uploadMsg;

		Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
		contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
		contentSelectionIntent.setType("image/*");

		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

		// Started on the static instance, so the result returns to whichever activity is current.
		activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
	}

	String camPicFilePath = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Each branch does nothing if its callback is missing, and clears the callback after
		// delivering so it is answered once.
		if (requestCode == FILECHOOSER_RESULTCODE) {

			if (null == mUploadMessage)
				return;
			// A cancelled pick or missing data yields null.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;

		} else if (requestCode == CAMERACHOOSER_RESULTCODE) {
			if (null == mUploadMessage)
				return;
			Log.i("sino", "camPicFilePath=" + camPicFilePath);
			// If no photo path is recorded, nothing is delivered and mUploadMessage stays pending.
			if (camPicFilePath != null) {
				// On success, the Uri of the file the camera was asked to write; otherwise null.
				Uri uri = resultCode == RESULT_OK ? Uri.fromFile(new File(camPicFilePath)) : null;
				mUploadMessage.onReceiveValue(uri);
				mUploadMessage = null;
				camPicFilePath = null;
			}

		} else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
			if (null == mUploadMessageForAndroid5)
				return;
			// Cancel or missing data becomes an empty array rather than null.
			Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
			if (result != null) {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] { result });
			} else {
				mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
			}
			mUploadMessageForAndroid5 = null;
		}
	}

	/**
	 * Entry point; formMainMenu selects the mode (1 tags the user agent, 2 enables sharing), and
	 * any other value is plain browsing.
	 */
	public static void gotoWebViewLoading(Context context, String url, int formMainMenu) {
		Log.i("sino", "gotoWebViewLoading url=" + url);
		Intent intent = new Intent();
		intent.setClass(context, WebViewLoading.class);
		intent.putExtra("url", url);
		intent.putExtra("formMainMenu", formMainMenu);
		context.startActivity(intent);

	}

	/**
	 * Reports '1' or '0' to the page's wxShareResult; only success hides the share panel.
	 */
	private void wxShareResult(boolean isSccuess) {
		if (isSccuess) {
			mWebView.loadUrl("javascript:wxShareResult('1')");
			linearlayoutShare.setVisibility(View.INVISIBLE);
		} else {
			mWebView.loadUrl("javascript:wxShareResult('0')");
		}
	}

	// 网页可调用的 androidAppJsObj 对象, 子类可加入自己的方法
	protected Object createJsInterface(LinearLayout linearLayout) {
		// Hook for subclasses to add their own bridge methods.
		return new ServerHtmlJsInterface(linearLayout);
	}

	// 将人脸识别结果回传给网页
	public static void forResult() {
		// Static so other screens can report a result; it does nothing when no WebView is current.
		if (mWebView == null) {
			return;
		}
		// The stored result is inserted verbatim between single quotes into the script call.
		String values = ApplicationSharedPreferences.getFaceResultInfo();
		Log.i("sino", "传值values=" + values);
		mWebView.loadUrl("javascript: verifaceComparationResult('" + values + "')");
	}

	class ServerHtmlJsInterface {

		private LinearLayout linearLayout;

		public ServerHtmlJsInterface(LinearLayout linearLayout) {
			super();
			this.linearLayout = linearLayout;
		}

		@JavascriptInterface
		public int showType() {
			// Always 0 in this class.
			return 0;
		}

		@JavascriptInterface
		public int checkInstallerWeChat() {
			// Returns 0 only when an instance exists and WeChat is not found; with no instance it
			// answers 1.
			if (activity != null) {
				if (ShareUtil.IsWxExist(activity)) {
					Log.i("sino", "checkInstallerWeChat 1");
					return 1;
				} else {
					Log.i("sino", "checkInstallerWeChat 0");
					return 0;
				}
			}
			Log.i("sino", "checkInstallerWeChat 1");
			return 1;
		}

		@JavascriptInterface
		public void goWeChatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
				String sign) {
			Log.i("sino", "wxPayReq:appId=" + appId);
			Log.i("sino", "partnerId=" + partnerId);
			Log.i("sino", "prepayId=" + prepayId);
			Log.i("sino", "nonceStr=" + nonceStr);
			Log.i("sino", "timeStamp=" + timeStamp);
			Log.i("sino", "sign=" + sign);
			PayReq req = new PayReq();

			// appId and partnerId from the page are only logged; the request uses the class
			// constants and the fixed package value, taking prepayId, nonce, timestamp and
			// signature from the page.
			req.appId = WX_APP_ID;
			req.partnerId = WX_MCH_ID;
			req.prepayId = prepayId;
			req.packageValue = "Sign=WXPay";
			req.nonceStr = nonceStr;
			req.timeStamp = timeStamp;
			req.sign = sign;

			// Code 7 makes the handler call sendPayReq on the main thread.
			Message msg = new Message();
			msg.what = 7;
			msg.obj = req;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void close() {
			Log.i("sino", "close");
			// Same code as goBack(): both finish the current activity.
			handler.sendEmptyMessage(4);
		}

		@JavascriptInterface
		public void sendSms(String number) {
			Log.i("sino", "sendSms_number=" + number);

			// SENDTO with an smsto: URI opens a message draft to the number rather than sending
			// it.
			Uri smsToUri = Uri.parse("smsto:" + number);
			Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			startActivity(mIntent);
		}

		@JavascriptInterface
		public void call(String number) {
			Log.i("sino", "call_number=" + number);
			// ACTION_DIAL opens the dialer prefilled with the number; no call is placed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		@JavascriptInterface
		public void reqPlayVedio(String url) {
			// Code 8 opens VideoPlayActivity with this URL.
			Message msg = new Message();
			msg.obj = url;
			msg.what = VIDEO_URL;
			handler.sendMessage(msg);

		}

		@JavascriptInterface
		public void gotoUserInfo() {
			// User type "1" opens the client profile, "2" the clerk profile; no user or any other
			// type shows a login prompt.
			if (user != null && "1".equals(user.getUserType())) {
				ClientUserInfoActivity.gotoActivity(WebViewLoading.this);
			} else if (user != null && "2".equals(user.getUserType())) {
				ClerkUserInfoActivity.gotoActivity(WebViewLoading.this);
			} else {
				ToastUtil.toast(activity, "对不起，请先登录");
			}

		}

		@JavascriptInterface
		public void goBack() {
			Log.i("sino", "goBack");
			// Finishes the activity rather than navigating page history.
			handler.sendEmptyMessage(4);

		}

		@JavascriptInterface
		public void getShare() {
			// Clearing every slot makes handler code 3 show the default panel and sends the QQ and
			// SMS shares down their fixed-invite paths.
			shareFriend = null;
			shareQQ = null;
			shareSMS = null;
			shareZone = null;
			handler.sendEmptyMessage(3);
		}

		@JavascriptInterface
		public void getShare(String data) {
			Log.i("sino", "getShare:data=" + data);
			try {
				shareFriend = null;
				shareQQ = null;
				shareSMS = null;
				shareZone = null;

				// Expects {"param":{...}} with optional shareFriend, shareZone, shareQq and
				// shareSms objects, each holding share_title, share_content, share_url and image
				// fields; a missing or null key skips that channel.
				JSONObject paramObj = new JSONObject(data).getJSONObject("param");
				if (!paramObj.isNull("shareFriend")) {
					JSONObject shareFriendObj = paramObj.getJSONObject("shareFriend");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_small");
					String url = shareFriendObj.getString("share_url");
					shareFriend = new ShareContent(title, content, jpgUrl, url);
					// The WeChat slots take image_small as the small image and image_base64 as
					// bigImageUrl.
					shareFriend.bigImageUrl = shareFriendObj.getString("image_base64");
				}
				if (!paramObj.isNull("shareZone")) {
					JSONObject shareFriendObj = paramObj.getJSONObject("shareZone");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_small");
					String url = shareFriendObj.getString("share_url");
					shareZone = new ShareContent(title, content, jpgUrl, url);
					shareZone.bigImageUrl = shareFriendObj.getString("image_base64");
				}
				if (!paramObj.isNull("shareQq")) {
					JSONObject shareFriendObj = paramObj.getJSONObject("shareQq");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					// The QQ and SMS slots take image_base64 as their only image.
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareQQ = new ShareContent(title, content, jpgUrl, url);
				}
				if (!paramObj.isNull("shareSms")) {
					JSONObject shareFriendObj = paramObj.getJSONObject("shareSms");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareSMS = new ShareContent(title, content, jpgUrl, url);
				}
				// Code 3 shows the panel only after every slot is parsed.
				handler.sendEmptyMessage(3);
			} catch (Exception e) {
				// Any parse error shows the share-failure toast; slots filled before the error
				// stay set.
				handler.sendEmptyMessage(5);
			}

		}

		@JavascriptInterface
		public void loginReq() {
			Log.i("sino", "loginReq");
			// The handler sets needReOnload and opens login, so the page reloads when the user
			// comes back logged in.
			handler.sendEmptyMessage(6);
		}

		/**
		 * 接收网页端传来的客户信息，进入人脸识别流程
		 */
		@JavascriptInterface
		public void getVerifaceComparation(String json) {
			Log.i("sino", "人脸识别——网页端传送过来的值");
			
			// The JSON is parsed on the main thread in handler case 18, which stores the info and
			// opens the face-recognition menu on success.
			Message msg = new Message();
			msg.what = WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ;
			msg.obj = json;
			handler.sendMessage(msg);

		}

		@JavascriptInterface
		public int getStepAmount() {

			// Today's date in the default time zone, formatted as year-month-day, is the key for
			// the stored step count.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currDay = sdf.format(new Date());
			int currentStep = ApplicationSharedPreferences.getCurrentStep(currDay);
			return currentStep;

		}

	}

}
