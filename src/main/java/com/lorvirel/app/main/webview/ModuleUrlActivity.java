/*
 * Hosts a WebView that loads the URL given by gotoModuleUrlActivity and links the page to native
 * features. Page scripts call ServerHtmlJsInterface through androidAppJsObj, and most bridge
 * methods post a Message to the main-thread handler, which opens native screens for signature,
 * OCR, face check, camera, maps, login, pay and sharing. Results come back through
 * onActivityResult, EventsHandler events or the static forXxx methods. Each of these ends in a
 * javascript: URL that calls a named page function. The static activity and mWebView fields let
 * static callbacks reach the instance in front, and urlList, currentUrl and MSPURL drive the
 * custom back and close buttons.
 */
package com.lorvirel.app.main.webview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.FileUtils;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TencentUtils;
import com.lorvirel.app.common.utils.TimeUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.location.MapListAdapter;
import com.lorvirel.app.location.MapTranslateUtils;
import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;
import com.lorvirel.app.main.account.entiry.MapInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.view.ShowQRcodeActivity;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.event.VisitImageUploadFinishEvent;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.main.service.view.ClerkUserInfoActivity;
import com.lorvirel.app.main.service.view.ClientUserInfoActivity;
import com.lorvirel.app.main.service.view.callback.view.CallbackActivity;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.facerecognition.op.FaceHttpPostOp;
import com.lorvirel.app.third.facerecognition.op.FaceOpInterface;
import com.lorvirel.app.third.facerecognition.view.MenuActivity;
import com.lorvirel.app.third.wxpay.WxPayFinishEvent;
import com.lorvirel.app.third.wxpay.WxShareFinishEvent;
import com.lorvirel.app.third.wxshare.ShareUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ui.card.OcrForFavoreeActivity;
import com.ui.card.OcrMenuActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [模块网页Activity]
 */
public class ModuleUrlActivity extends BaseActivity {
	/**
	 * Static handle to the latest instance, set in initViews and cleared in onDestroy; the handler
	 * and bridge use it as the Context for toasts and launches, and several of those paths
	 * null-check it because the instance may already be gone.
	 */
	public static ModuleUrlActivity activity;
	
	/**
	 * Static WebView that the static callbacks and result paths load javascript: URLs into;
	 * initViews and onResume point it at this instance's ownWebView, so the instance in front
	 * receives page callbacks.
	 */
	public static WebView mWebView;
	/**
	 * The WebView this instance owns, kept apart from the static so onDestroy tears down only its
	 * own view and clears mWebView only while the static still points here.
	 */
	private WebView ownWebView;
	/**
	 * Capture decoded after a TAKEPHOTO result; the upload case reads it, and takePhotoForResult
	 * reads it again later to send a smaller copy to the page, so it must survive until the upload
	 * event returns.
	 */
	private Bitmap takePhotoBitmap;
	
	private LinearLayout linearlayoutShare;
	private ImageView waittingImage;
	private Animation showAnimation;
	private Animation hideAnimation;
	
	private String url;
	/**
	 * Extra from the launcher; a value of 1 makes showModule add a menu marker to the user agent
	 * so the page can tell where it was opened from.
	 */
	private int formMainMenu;
	private User user;

	String readerContextFromSD = null;

	/**
	 * Cancelable loading dialog shown by showWait and dismissed by waitClose around the photo
	 * upload; onDestroy nulls it, which is why both methods check it.
	 */
	private Dialog dialog2;
	//record whether need reload web for failure to login,when it's back
	private boolean needReOnload = false;

	//微信分享相关
	private ShareUtil shareUtil;
	/**
	 * The four share slots are filled by getShare(String) and read by the share buttons; every
	 * getShare call nulls all four first, so a slot missing from new data cannot keep content from
	 * an earlier call.
	 */
	private ShareContent shareFriend = null; //微信朋友分享
	private ShareContent shareZone = null;//微信朋友圈分享
	private ShareContent shareQQ = null;//QQ分享
	private ShareContent shareSMS = null;//短信分享

	/**
	 * Path the camera writes into; openCameraChooserImpl and openTakePhoto each overwrite it with
	 * a new timestamped name, and onActivityResult reads it back, so only the latest capture path
	 * is kept.
	 */
	String camPicFilePath = null; //拍照后照片的路径
	/**
	 * Photo category sent by the page in takePhoto, echoed unchanged in the takePhotoBackCall
	 * payload so the page can match the result to its request.
	 */
	private String photoType;
	/**
	 * Request codes for startActivityForResult; onActivityResult branches on them to decide which
	 * pending callback or flow gets the result.
	 */
	public static final int FILECHOOSER_RESULTCODE = 1;
	public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
	public static final int CAMERACHOOSER_RESULTCODE = 3;
	public static final int TAKEPHOTO = 4;
	/**
	 * Pending file-input callbacks from the WebView; each must be answered once and then nulled,
	 * in onActivityResult or by the cancel option, otherwise later file inputs on the page get no
	 * response.
	 */
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> mUploadMessageForAndroid5;
	private VisitCallbackInface callbackIF;
	private AlertDialog alertDialog;
	MainApplication mainApplication;

	/**
	 * Message.what codes posted by the bridge; the unnamed codes 1 to 7 share the same switch, so
	 * new codes must not reuse those values.
	 */
	public static final int WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ = 18;// webview method from html

	public static final int WEBVIEW_EVENT_STEP_COUNT =19; //webview method from html step count
	public static final int WEBBIEW_EVENT_SHOW_ELECSIG_REQ = 20; //webview method from html show elecsiginature
	public static final int WEBVIEW_TAKE_PHOTO = 30; //webview method from html take photo
	public static final int WEBVIEW_TAKE_PHOTO_RESULT = 31; //webview take photo result, upload the photo
	public static final int WEBVIEW_LOCATION_MAP =32; //open the map with third application
	public static final int WEBVIEW_OCR =33; //ocr from html 
	public static final int WEBVIEW_OCR_FOR_FAVOREE =34; //ocr from html for favoree
	public static final int WEBVIEW_SYSTEM_SHARE =35; //webview SYSTEM_SHARE from html
	public static final int WEBVIEW_GOTO_APPSHARE =36; //二维码分享图
	
	public static final int WEBVIEW_SHOW_TITLE_BAR =11; //webview show titile bar
	public static final int WEBVIEW_CLOSE_TITILE_BAR =12; //webview close titile bar
	public static final int VIDEO_URL =8; //视频播放URL

	/**
	 * Runs on the main thread, where UI changes and activity launches belong; the WebView calls
	 * bridge methods on a separate thread, so they put the page data in msg.obj and let this
	 * switch act on it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			String obj;
			switch (msg.what) {
				case 0:
					break;
				case 1:
					// Posted by onReceivedError; activity is checked because a load can fail after
					// onDestroy has cleared it.
					if(activity!=null)
					ToastUtil.toast(activity,"加载失败");
					break;
				case 2:
					break;

				case WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ:
					// Face-check data from the page is parsed into user info before the face
					// screens open.
					obj = (String) msg.obj;
					parseTheJson(obj);
					break;

				case WEBBIEW_EVENT_SHOW_ELECSIG_REQ:
						obj = (String) msg.obj;
						// The signature screen gets the page's JSON as SignatureData; its reply is
						// handled in onActivityResult under CALL_BACK_DINGA_FINISH.
						Intent signIntent = new Intent(activity, CallbackActivity.class);
						signIntent.putExtra("SignatureData", obj);
						startActivityForResult(signIntent, CallbackActivity.CALL_BACK_DINGA_FINISH);
						break;
				case WEBVIEW_SYSTEM_SHARE:
						obj = (String) msg.obj;
						parseSystemData(obj);
					break;
				case WEBVIEW_GOTO_APPSHARE:
					ShowQRcodeActivity.gotoShowQRCodeActivity(activity,"my_qr_code");
					break;
				// Opens the share panel. If the page supplied any slot, the rows are hidden first
				// and turned back on only for filled slots: the friends row for shareZone, the wx
				// row for shareFriend and the sms row for shareSMS. With no data, the default rows
				// are shown.
				case 3:
					linearlayoutShare.setVisibility(View.VISIBLE);
					if(shareFriend!=null||shareZone!=null||shareQQ!=null||shareSMS!=null){
						findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.GONE);
						findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.GONE);
						findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
						findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.GONE);
						if(shareZone!=null){
							findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.VISIBLE);
						}
						if(shareFriend!=null){
							findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.VISIBLE);
						}
						if(shareQQ!=null){
							findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
						}
						if(shareSMS!=null){
							findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.VISIBLE);
						}
					}else{
						findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.VISIBLE);
						findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.VISIBLE);
						findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
						findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.VISIBLE);
					}
					break;
				case 4:
					if(activity!=null)
					activity.finish();
					break;
				case 5:
					if(activity!=null)
					ToastUtil.toast(activity,"分享失败");
					break;
				case 6:
					// The reload flag is set before login opens, so onResume reloads the page once
					// the user returns logged in.
					needReOnload = true;
					LoginActivity.gotoLoginActivity(activity);
					break;
				case 7:
					// msg.obj carries the PayReq built in goWeChatPay; the SDK call is made here
					// on the main thread.
					sendPayReq((PayReq) msg.obj);
					break;
				case VIDEO_URL:
					obj = (String) msg.obj;
					LorviRelLog.logInfo("视频url="+obj);
					break;
				case WEBVIEW_EVENT_STEP_COUNT:
					break;
				case WEBVIEW_LOCATION_MAP:
					String json = (String)msg.obj;
					parseMapUrl(json);
					break;
				case WEBVIEW_OCR:
					String jsonOcr = (String)msg.obj;
					OcrMenuActivity.gotoOcrMenuActivity(activity, jsonOcr);
					break;
				case WEBVIEW_OCR_FOR_FAVOREE:
					String jsonOcrForFavoree = (String)msg.obj;
					OcrForFavoreeActivity.gotoOcrForFavoreeActivity(activity, jsonOcrForFavoree);
					break;
				case WEBVIEW_TAKE_PHOTO:
					String strObj = (String)msg.obj;
					parseTakePhotJson(strObj);
					break;
				case WEBVIEW_TAKE_PHOTO_RESULT://upload the photo, the js callback follows the upload result
					// Compresses the full capture, encodes it as base64 and uploads it under the
					// current user's id; the reply arrives later as
					// CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH in actionPerformed. With no logged-in
					// user nothing is uploaded and no message is shown.
					if(takePhotoBitmap!=null){
						if(user!=null){
							takePhotoBitmap= BitmapUtil.compressImage(takePhotoBitmap);
							callbackIF.visitImageUpload(user.getUserId(), BitmapUtil.bitmapToBase64(takePhotoBitmap));
							showWait();
						}
					}else{
						ToastUtil.toast("对不起，获取照片失败，请退出后重新操作！");
					}
					break;
			}

		}};;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is detached from its parent before it is destroyed; the static is cleared only
		// if it still refers to this view, so another instance's WebView stays in place.
		if(ownWebView!=null){
			ownWebView.clearCache(true);
			RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.id_linearlayout);
			relativeLayout.removeView(ownWebView);
			ownWebView.removeAllViews();
			ownWebView.destroy();
			if(mWebView==ownWebView){
				mWebView = null;
			}
		}
		// Unregistering stops EventsHandler from delivering upload, share and pay events to a
		// destroyed instance.
		EventsHandler.getIntance().removeListener(this);
		activity = null;
		dialog2 = null;
		urlList = null;

	}

	@Override
	public void initViews() {
		// The statics are claimed first because the clients installed by showModule use activity
		// and mWebView. url, formMainMenu, linearlayoutShare and the title views must also be set
		// before showModule, which reads them when it builds the clients, user agent and bridge.
		activity =this;
		mainApplication = (MainApplication)getApplication();
		mWebView = (WebView)findViewById(R.id.id_webview);
		ownWebView = mWebView;
		waittingImage = (ImageView)findViewById(R.id.id_imageview_loading);
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
		waittingImage.startAnimation(showAnimation);
		// The launch intent must carry extras, as gotoModuleUrlActivity supplies; without them
		// getExtras() returns null and this line throws. A missing formMainMenu reads as 0.
		url = this.getIntent().getExtras().getString("url");
		formMainMenu = this.getIntent().getExtras().getInt("formMainMenu");
		LorviRelLog.logInfo("ModuleUrl_onCreate url="+url);
		dialog2 = createCanelableLoadingDialog(this, null);
		user = ((MainApplication)this.getApplication()).getUser_2();
		linearlayoutShare = (LinearLayout)findViewById(R.id.id_linearlayout_share);
		
		// The upload op is wrapped by LocalProxy, and its completion reaches actionPerformed as an
		// event instead of a return value.
		callbackIF = (VisitCallbackInface)LocalProxy.newInstance(new VisitCallbackPostOp(this, this), this);
		ll_webview_title = (RelativeLayout) findView(R.id.ll_webview_title);
		iv_goback = (ImageView) findView(R.id.iv_module_goback);
		iv_close = (ImageView) findView(R.id.iv_module_close);
		showModule();
		initMap();
	}

	@Override
	public void initData() {
		faceOp = (FaceOpInterface) LocalProxy.newInstance(
				new FaceHttpPostOp(this, this), this);

		// The share helper gets a WXAPI registered with the app id before any share button can
		// run; the share threads still recreate shareUtil if it is null.
		shareUtil=new ShareUtil(this);
		shareUtil.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		shareUtil.api.registerApp("YOUR_WECHAT_APP_ID");
		// Starts empty and is filled by onPageFinished; the back and close buttons treat it as
		// page history.
		urlList = new ArrayList<String>();
	}

	@Override
	public void initListener() {
		findViewById(R.id.id_imageview_share_friends).setOnClickListener(this);
		findViewById(R.id.id_imageview_share_qq).setOnClickListener(this);
		findViewById(R.id.id_imageview_share_sms).setOnClickListener(this);
		findViewById(R.id.id_imageview_share_wx).setOnClickListener(this);
		findViewById(R.id.id_textview_share_cancel).setOnClickListener(this);

		findViewById(R.id.iv_module_goback).setOnClickListener(this);
		findViewById(R.id.iv_module_close).setOnClickListener(this);
		findViewById(R.id.tv_webview_share).setOnClickListener(this);
	}

	@Override
	public void initEventListener() {
		EventsHandler.getIntance().registerListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		// Handles the events registered in initEventListener: the photo upload reply, the WeChat
		// share reply and the WeChat pay reply.
		switch (actionEvent.getEventType()) {
			case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH:
				waitClose();
				VisitImageUploadFinishEvent statusEvent = (VisitImageUploadFinishEvent) actionEvent;
				// Only result code "Y" continues to the page callback; any other code just closes
				// the dialog, and the page hears nothing.
				if("Y".equals(statusEvent.resultCode)){
					takePhotoForResult(statusEvent.idFile);
				}
				break;
			case ActionEvent.WX_SHARE_FINISH_EVENT:
				WxShareFinishEvent shareFinishEvent = (WxShareFinishEvent)actionEvent;
				LorviRelLog.logError("WX_SHARE_FINISH_EVENT"+shareFinishEvent.code);
				if(mWebView!=null){
					boolean isSuccess=false;
					// Code 0 counts as success; any other value is reported as failure to both the
					// user and the page.
					if(shareFinishEvent.code==0){
						isSuccess=true;
						ToastUtil.toast(activity, "微信分享成功");
					}else{
						isSuccess=false;
						ToastUtil.toast(activity, "微信分享失败");
					}
					wxShareResult(isSuccess);
				}
				break;
			case ActionEvent.WX_PAY_FINISH_EVENT:
				WxPayFinishEvent payFinishEvent = (WxPayFinishEvent)actionEvent;
				if(mWebView!=null){
					LorviRelLog.logInfo("WxPayFinishEvent=="+payFinishEvent.code+"','"+payFinishEvent.msg);
					// Passes the pay code and message to the page's wxPayResult, each wrapped in
					// single quotes.
					mWebView.loadUrl("javascript:wxPayResult('"+payFinishEvent.code+"','"+payFinishEvent.msg+"')");
				}
				break;
		}		
	}

	/**
	 * call js function to take photo result
	 * @param fileId
	 */
	public void takePhotoForResult(final String fileId) {
		// Builds {photoType, fileId, image_base64} with a copy reduced by compressImageto20 and
		// encoded by bitmapToBase64ForTouBao. The JSON text sits inside single quotes in a
		// javascript: URL whose load is posted to the WebView's thread.
		if(takePhotoBitmap!=null){
			final String base64String = BitmapUtil.bitmapToBase64ForTouBao(BitmapUtil.compressImageto20(takePhotoBitmap));
			JSONObject param = new JSONObject();
			try {
				param.put("photoType", photoType);
				param.put("fileId", fileId);
				param.put("image_base64", base64String);
				final JSONObject finalParam = param;
				mWebView.post(new Runnable() { 
				    @Override 
				    public void run() { 
				    	LorviRelLog.logInfo("微投保回调结果="+String.valueOf(finalParam));
				    	mWebView.loadUrl("javascript: takePhotoBackCall('"+String.valueOf(finalParam)+"')");
				    } 
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			ToastUtil.toast("对不起，网络不稳定，请退出后重试");
			return;
		}
	}
	

	@Override
	public void viewOnClick(View v) {
		switch (v.getId()) {
		case R.id.iv_module_goback: 
			// With history and more than one recorded page, a productPlan.do page jumps to the
			// saved MSPURL, any other page uses WebView history, and an empty currentUrl loads the
			// second recorded page; otherwise the activity closes. Example: urlList [A, B] with
			// currentUrl ending in productPlan.do loads MSPURL.
			if(mWebView.canGoBack()){
				if(urlList!=null&&urlList.size()>1){
					if(!TextUtils.isEmpty(currentUrl)){
						if(currentUrl.contains("productPlan.do")){
							mWebView.loadUrl(MSPURL);
						}else{
							mWebView.goBack();	
						}
					}else{
						mWebView.loadUrl(urlList.get(1));
					}
					
				}else{
					finish();
				}
			}else{
				finish();
			}
			break;
		case R.id.iv_module_close:
			// With history and more than one recorded page, goes to MSPURL if one was saved, else
			// to urlList entry 1, the second distinct page that finished loading; otherwise
			// finishes. Example: urlList [A, B, C] with an empty MSPURL loads B.
			if(mWebView.canGoBack()){
				if(urlList!=null&&urlList.size()>1){
					if(!TextUtils.isEmpty(MSPURL)){
						mWebView.loadUrl(MSPURL);
					}else{
						mWebView.loadUrl(urlList.get(1));
					}
				}else{
					finish();
				}
			}else{
				finish();
			}
			break;
			case R.id.tv_webview_share:
				loadJsShare();
			break;
		case R.id.id_textview_share_cancel:
			linearlayoutShare.setVisibility(View.INVISIBLE);
			break;
		case R.id.id_imageview_share_wx:
			// Each WeChat button first tells the page which target was tapped through
			// shareCompleted, 0 for a friend and 1 for moments, and then starts the share.
			forOnClickShare(0);//通知网页用户点击了微信好友分享
			shareToWxFriends();
			break;
		case R.id.id_imageview_share_friends:
			forOnClickShare(1);//通知网页用户点击了微信朋友圈分享
			shareToWx();
			break;
		case R.id.id_imageview_share_qq:
			shareToQq();
			break;
		case R.id.id_imageview_share_sms:
			shareToSms();
			break;
		default:
			break;
		}
	}

	public void loadJsShare() {
		// Runs the page's MSPShare() function, with the load posted to the WebView's thread.
		mWebView.post(new Runnable() { 
			@Override 
			public void run() {
				LorviRelLog.logInfo("调用微投保分享");
				mWebView.loadUrl("javascript: MSPShare()");
			} 
		});

	}




	@Override
	public void showWait() {
		if(dialog2!=null){
			dialog2.show();
		}
	}
	@Override
	public void waitClose() {
		if(dialog2!=null&&dialog2.isShowing()){
			dialog2.dismiss();
		}
	}

	private void shareToWx(){
		// Sends the shareZone slot on a worker thread. A non-empty url makes a link share;
		// otherwise jpgUrl and bigImageUrl must both be set for an image share, and with neither
		// nothing is sent. A null shareZone throws inside the try and ends in the failure toast.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if(shareUtil==null){
						shareUtil = new ShareUtil(activity);
					}
					if(!TextUtils.isEmpty(shareZone.url)){
						boolean res = shareUtil.sendShareToWxReq(activity, shareZone.title, shareZone.url, shareZone.content, shareZone.jpgUrl);
						LorviRelLog.logError("shareToWx res=="+res);
					}else if(!TextUtils.isEmpty(shareZone.jpgUrl)&&!TextUtils.isEmpty(shareZone.bigImageUrl)){
						boolean sendShareImageToWxReq = shareUtil.sendShareImageToWxReq(activity, shareZone.jpgUrl, shareZone.bigImageUrl, false);
						LorviRelLog.logError("shareToWx res=="+sendShareImageToWxReq);
					}else{
						return;
					}
				} catch (Exception e) {
					ToastUtil.toast(activity, "分享失败");
				}
			}
		}).start();

	}

	private void shareToQq(){
		// Sends shareQQ on a worker thread with its title, url and content and the image string
		// that getShare took from image_base64; an empty slot gives a data error toast instead.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if(shareUtil==null){
						shareUtil = new ShareUtil(activity);
					}
					if(shareQQ==null){
						ToastUtil.toast("数据有误，分享失败");
						return;
					}
					shareUtil.sendShareToQqReq(shareQQ.title,shareQQ.url,
							shareQQ.content,shareQQ.jpgUrl);
				} catch (Exception e) {
					ToastUtil.toast("分享失败");
				}

			}
		}).start();
	}

	private void shareToWxFriends(){
		// Makes the same link-or-image choice as shareToWx but uses shareFriend, and the image
		// variant passes true as its last argument where shareToWx passes false.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if(shareUtil==null){
						shareUtil = new ShareUtil(activity);
					}
					if(!TextUtils.isEmpty(shareFriend.url)){
						boolean res = shareUtil.sendShareToWxFriendsReq(activity, shareFriend.title,shareFriend.url,
								shareFriend.content, shareFriend.jpgUrl);
						LorviRelLog.logError("shareToWxFriends1 res=="+res);
					}else if(!TextUtils.isEmpty(shareFriend.jpgUrl)&&!TextUtils.isEmpty(shareFriend.bigImageUrl)){
						boolean res = shareUtil.sendShareImageToWxReq(activity, shareFriend.jpgUrl, shareFriend.bigImageUrl, true);
						LorviRelLog.logError("shareToWxFriends2 res=="+res);
					}else{
						return;
					}
				} catch (Exception e) {
					ToastUtil.toast("分享失败");
				}

			}
		}).start();
	}

	private void shareToSms(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(shareUtil==null){
						shareUtil = new ShareUtil(activity);
					}
					if(shareSMS==null){
						ToastUtil.toast("数据有误，分享失败");
						return;
					}
					// The SMS body is the content, two spaces, then the URL; content "Hi" and url
					// "u" give "Hi  u".
					shareUtil.sendShareTosms(shareSMS.content+"  "+shareSMS.url);
				} catch (Exception e) {
					ToastUtil.toast("分享失败");
				}
			}
		}).start();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reclaims the statics so static page callbacks reach this instance again after another
		// instance has been in front.
		if(ownWebView!=null){
			mWebView = ownWebView;
		}
		// The user is read again because login happens in another screen; together with the
		// needReOnload flag set by loginReq, the page reloads only when the user comes back logged
		// in.
		user = ((MainApplication)this.getApplication()).getUser_2();
		//feature: reOnLoad , for if need reload because of back to front
		if(needReOnload && user != null) {
			mWebView.reload();
		}
		// Cleared even when no reload happened, so an abandoned login does not trigger a reload on
		// a later resume.
		needReOnload = false;
	}
	/**
	 * 通知网页用户点击了社交网络分享
	 * @param value（0：好友  1：朋友圈）
	 */
	public void forOnClickShare(int value){
		// The value is copied into a final local so the posted Runnable can read it; the page's
		// shareCompleted receives it as a quoted string, '0' or '1'.
		final int val = value;
		mWebView.post(new Runnable() { 
			@Override 
			public void run() {
				LorviRelLog.logInfo("告诉后台用户点击了分享按钮");
				mWebView.loadUrl("javascript: shareCompleted('"+val+"')");
			} 
		});

	}

	public static void forSinginResult(final JSONObject signResult){
				mWebView.post(new Runnable() { 
					@Override 
					public void run() {
						LorviRelLog.logInfo("电子签名回调结果="+String.valueOf(signResult));
						mWebView.loadUrl("javascript: getElectronicSignature('"+String.valueOf(signResult).replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025")+"')");
					} 
				});
	}


	public static void forOcrResult(final JSONObject ocrResult){
		if(ModuleUrlActivity.mWebView==null){
			return;
		}
		mWebView.post(new Runnable() {
			@Override
			public void run() {
					LorviRelLog.logInfo("ocr回调结果="+String.valueOf(ocrResult));
					// JSONObject.quote turns the JSON text into an escaped, double-quoted string
					// literal, so the page receives a single string argument.
					mWebView.loadUrl("javascript: OCRComparationResult("+JSONObject.quote(String.valueOf(ocrResult))+")");
			}
		});
	}

	FaceOpInterface faceOp;
	/**
	 * Last URL whose page start matched microPlan/prospectus or microPlan/microInsure; the back
	 * button uses it from productPlan.do pages and the close button whenever it is set. The empty
	 * string means none has been seen.
	 */
	private String MSPURL="";
	/**
	 * URL of the latest onPageStarted, which the back button checks for productPlan.do.
	 */
	private String currentUrl="";
	private ImageView iv_goback;
	private ImageView iv_close;

	private RelativeLayout ll_webview_title;
	private PopupWindow pop=null;
	private ImageView iv_popup_cancel;
	private ListView mLlMap;
	private LinearLayout ll_popup;
	/**
	 * Destination parsed by parseMapUrl and read by selectBaidu and selectGaode when a map row is
	 * tapped, so it always holds the last navigate URL's values.
	 */
	private double desLat;
	private double desLng;

	private final class ServerHtmlJsInterface{

		private LinearLayout linearLayout;
		public ServerHtmlJsInterface(LinearLayout linearLayout) {
			this.linearLayout = linearLayout;
		}


		@JavascriptInterface
		public void getVerifaceComparation(String json){
			LorviRelLog.logInfo("人脸识别——网页端传送过来的值json="+json);
			Message msg = new Message();
			msg.what = WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ;
			msg.obj = json;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void showElecSignature(String jsonData){
			LorviRelLog.logInfo("电子签名--网页端传递过来的值json=="+jsonData);
			Message msg = new Message();
			msg.what = WEBBIEW_EVENT_SHOW_ELECSIG_REQ;
			msg.obj = jsonData;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		@SuppressLint("SimpleDateFormat")
		public String getStepAmount(){ //pedometer
			// Returns today's step count for the logged-in user as a string, looked up by a
			// yyyy-MM-dd date key and the user id; with no user it returns "0".
			String dateTime;
			//获得当前系统时间
			SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
			Date  date = new Date();
			dateTime = simple.format(date);
			int currentStep=0;
			if(user!=null){
				currentStep = ApplicationSharedPreferences.getCurrentStep(dateTime,user.getUserId());
			}
			LorviRelLog.logInfo("currentStep="+currentStep);
			return currentStep+"";
		}

		@JavascriptInterface
		public void sendSms(String number){
			LorviRelLog.logInfo("sendSms_number="+number);
			// Opens the SMS composer addressed to the number the page passed.
			Uri uri = Uri.parse("smsto:" + number);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(it);
		}

		@JavascriptInterface
		public void call(String number){
			
			LorviRelLog.logInfo("call_number="+number);
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		
		@JavascriptInterface
		public void reqPlayVedio(String vedioUrl){
			
			Message msg = new Message();
			msg.obj = vedioUrl;
			msg.what=VIDEO_URL;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void gotoUserInfo(){
			// User type "1" opens the client profile and type "2" the clerk profile; no user, or
			// any other type, shows a login prompt toast.
			if(user!=null&&"1".equals(user.getUserType())){
				ClientUserInfoActivity.gotoActivity(ModuleUrlActivity.this);
			}else if(user!=null&&"2".equals(user.getUserType())) {
				ClerkUserInfoActivity.gotoActivity(ModuleUrlActivity.this);
			}else{
				ToastUtil.toast(activity,"对不起，请先登录");
			}
		}

		@JavascriptInterface
		public void close(){
			LorviRelLog.logInfo("close");
			// Both close and goBack post code 4, which finishes the activity on the main thread
			// rather than stepping back through WebView history.
			handler.sendEmptyMessage(4);
		}

		@JavascriptInterface
		public void goBack(){//返回
			LorviRelLog.logInfo("goBack");
			handler.sendEmptyMessage(4);
		}

		
		@JavascriptInterface
		public void getShare(){//分享
			// The no-argument form clears every slot, so the handler shows the default rows.
			shareFriend = null;
			shareQQ=null;
			shareSMS=null;
			shareZone=null;
			handler.sendEmptyMessage(3);
		}

		@JavascriptInterface
		public void getShare(String data){//分享
			LorviRelLog.logInfo("getShare:data="+data);
			try {
				shareFriend = null;
				shareQQ=null;
				shareSMS=null;
				shareZone=null;
				// Expects {"param": {...}} with optional shareFriend, shareZone, shareQq and
				// shareSms objects. Each object present must carry all of its keys, or the call
				// falls through to code 5, and slots parsed before the failing key stay filled.
				JSONObject dataObj = new JSONObject(data).getJSONObject("param");
				JSONObject itemObj;
				String share_title;
				String share_content;
				String share_url;
				String image_small;
				String image_base64;
				// For the two WeChat slots, image_small becomes the image argument and
				// image_base64 is stored as bigImageUrl, which the image-share fallback needs.
				if(!dataObj.isNull("shareFriend")){
					itemObj = dataObj.getJSONObject("shareFriend");
					share_title=itemObj.getString("share_title");
					share_content=itemObj.getString("share_content");
					image_small=itemObj.getString("image_small");
					share_url=itemObj.getString("share_url");
					shareFriend = new ShareContent(share_title, share_content, image_small, share_url);
					shareFriend.bigImageUrl = itemObj.getString("image_base64");
				}
				if(!dataObj.isNull("shareZone")){
					itemObj = dataObj.getJSONObject("shareZone");
					share_title=itemObj.getString("share_title");
					share_content=itemObj.getString("share_content");
					image_small=itemObj.getString("image_small");
					share_url=itemObj.getString("share_url");
					shareZone = new ShareContent(share_title, share_content, image_small, share_url);
					shareZone.bigImageUrl = itemObj.getString("image_base64");
				}
				// The QQ and SMS slots take image_base64 as their image argument and get no
				// bigImageUrl.
				if(!dataObj.isNull("shareQq")){
					itemObj = dataObj.getJSONObject("shareQq");
					share_title=itemObj.getString("share_title");
					share_content=itemObj.getString("share_content");
					image_base64=itemObj.getString("image_base64");
					share_url=itemObj.getString("share_url");
					shareQQ = new ShareContent(share_title, share_content, image_base64, share_url);
				}
				if(!dataObj.isNull("shareSms")){
					itemObj = dataObj.getJSONObject("shareSms");
					share_title=itemObj.getString("share_title");
					share_content=itemObj.getString("share_content");
					image_base64=itemObj.getString("image_base64");
					share_url=itemObj.getString("share_url");
					shareSMS = new ShareContent(share_title, share_content, image_base64, share_url);
				}
				handler.sendEmptyMessage(3);
			} catch (Exception e) {
				handler.sendEmptyMessage(5);
			}
		}

		@JavascriptInterface
		public void loginReq(){
			LorviRelLog.logInfo("loginReq");
			handler.sendEmptyMessage(6);
		}

		@JavascriptInterface
		public int showType() {
			return 0;
		}

		
		/**
		 * 检查手机是否安装微信
		 */
		@JavascriptInterface
		public int checkInstallerWeChat() {
			// Returns 1 when WeChat is installed and also when the activity is already gone; it
			// returns 0 only when a live activity finds WeChat missing.
			if(activity==null||ShareUtil.IsWxExist(activity)){
				LorviRelLog.logInfo("checkInstallerWeChat 1");
				return 1;
			}else{
				LorviRelLog.logInfo("checkInstallerWeChat 0");
				return 0;
			}	
		}

		@JavascriptInterface
		public void goWeChatPay(String appId,String partnerId,String prepayId,String nonceStr,String timeStamp,String sign){
			LorviRelLog.logInfo("wxPayReq:appId="+appId+",partnerId="+partnerId+",prepayId="+prepayId+",nonceStr="+nonceStr+",timeStamp="+timeStamp+",sign="+sign);
			// Only prepayId, nonceStr, timeStamp and sign come from the page; appId and partnerId
			// are set from values in the code, and packageValue is fixed to "Sign=WXPay".
			PayReq requst = new PayReq();
			requst.appId = "YOUR_WECHAT_APP_ID";
			requst.partnerId = "YOUR_WECHAT_PARTNER_ID";
			requst.prepayId = prepayId;
			requst.packageValue = "Sign=WXPay";
			requst.nonceStr = nonceStr;
			requst.timeStamp = timeStamp;
			requst.sign = sign;
			Message msg = new Message();
			msg.what = 7;
			msg.obj = requst;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void takePhoto(String data) {
			LorviRelLog.logInfo("网页传递过来的数据：data="+data);
			Message msg = new Message();
			msg.what = WEBVIEW_TAKE_PHOTO;
			msg.obj = data;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void showTitleBar() {
			handler.sendEmptyMessage(WEBVIEW_SHOW_TITLE_BAR);
		}

		@JavascriptInterface
		public void closeTitleBar() {
			handler.sendEmptyMessage(WEBVIEW_CLOSE_TITILE_BAR);
		}
		
		@JavascriptInterface
		public void getOCROverscan(String json){
			LorviRelLog.logInfo("ocr扫描_客户资料——网页传值json=="+json);
			Message msg=new Message();
			msg.what=WEBVIEW_OCR;
			msg.obj=json;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void getOCRFavoreeScan(String json){
			LorviRelLog.logInfo("ocr扫描_受益人——网页传值json=="+json);
			Message msg=new Message();
			msg.what=WEBVIEW_OCR_FOR_FAVOREE;
			msg.obj=json;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void gotoSystemShare(String json){
			LorviRelLog.logInfo("调用系统分享-网页传值json=="+json);
			Message msg = new Message();
			msg.what= WEBVIEW_SYSTEM_SHARE;
			msg.obj = json;
			handler.sendMessage(msg);
		}
		
		/**
		 * 调用app二维码
		 */
		@JavascriptInterface
		public void gotoAppShare(){
			LorviRelLog.logInfo("调用系统二维码");
			Message msg = new Message();
			msg.what= WEBVIEW_GOTO_APPSHARE;
			handler.sendMessage(msg);
		}

	}

	/**
	 * initViews reads both extras unconditionally, so any other way of starting this activity must
	 * supply the same extras.
	 */
	public static void gotoModuleUrlActivity(Context activity, String url, int formMainMenu) {
		LorviRelLog.logInfo("gotoModuleUrlActivity url="+url);
		Intent intent = new Intent();
		intent.setClass(activity, ModuleUrlActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("formMainMenu", formMainMenu);
		activity.startActivity(intent);
	}

	/**
	 * 微信分享结果回调
	 *
	 * @param isSuccess
	 */
	private void wxShareResult(boolean isSuccess){
		// Only a successful share hides the panel; after a failure it stays open so the user can
		// try again. The page gets '1' or '0'.
		if(isSuccess) {
			mWebView.loadUrl("javascript:wxShareResult('1')");
			//如果分享成功再把分享框隐藏
			linearlayoutShare.setVisibility(View.INVISIBLE);
		} else {
			mWebView.loadUrl("javascript:wxShareResult('0')");

		}
	}

	/**
	 * 把人脸识别结果回传给网页
	 */
	public static void forResult(){
		if(mWebView==null){
			return;
		}
		// The face-comparison result is read from shared preferences rather than passed in, so it
		// must be saved there before this runs.
		String values = ApplicationSharedPreferences.getFaceResultInfo();
		LorviRelLog.logInfo("传值values=" + values);
		mWebView.loadUrl("javascript: verifaceComparationResult('"+values+"')");
	}

	/**
	 * js提示对话框
	 * @param message
	 */
	private void showJsAlertDialog(final String message){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread because onJsAlert is called by the WebView client. The
				// dialog is kept in alertDialog so the OK listener can dismiss it, and the
				// transparent background leaves only the layout visible.
				alertDialog =new DialogManager(ModuleUrlActivity.this).createCommonDialog(R.layout.popup_jsalert);
				Window mWindow = alertDialog.getWindow();
				mWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				TextView okButton = (TextView) mWindow.findViewById(R.id.id_textview_popup_ok);
				TextView tv_message = (TextView) mWindow.findViewById(R.id.tv_alert_message);
				tv_message.setText(message);
				okButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(alertDialog!=null)
							alertDialog.dismiss();
					}
				});


			}
		});
	}

	public void showOptions(ValueCallback<Uri> uploadMsg) {
		// Stores the callback and shows the in-page picker panel, which each option hides again.
		// Camera and gallery pass the answer on to onActivityResult, while cancel answers the
		// callback with null at once.
		this.mUploadMessage=uploadMsg;
		findViewById(R.id.ll_file_input).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_file_input_photograph).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
				if (mUploadMessage != null) {
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				findViewById(R.id.ll_file_input).setVisibility(View.GONE);
			}
		});

	}


	
	public void openCameraChooserImpl(ValueCallback<Uri> uploadMsg) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置图片质量
    	// The capture file sits under the package install path with a millisecond timestamp name.
    	// EXTRA_OUTPUT makes the camera write there, so onActivityResult rebuilds the Uri from
    	// this path.
    	camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg";
    	cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camPicFilePath)));// 设置路径
    	
    	startActivityForResult(cameraIntent, CAMERACHOOSER_RESULTCODE);
	}
	public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(
				Intent.createChooser(i, "File Chooser"),
				FILECHOOSER_RESULTCODE);

	}

    // For Android > 5.0
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        activity.startActivityForResult(chooserIntent,
                FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) { // To handle "Select" and "Cancel" from android's default file-picker
		// The signature screen reports success with result code 523 and puts the JSON in the
		// signaReasult extra. Other result codes send no callback to the page, and JSON that fails
		// to parse shows a retry toast.
		if (requestCode == CallbackActivity.CALL_BACK_DINGA_FINISH) { //电子签名结果(523)交给网页
			if (resultCode == 523 && intent != null) {
				try {
					forSinginResult(new JSONObject(intent.getStringExtra("signaReasult")));
				} catch (Exception e) {
					ToastUtil.toast(activity, "数据错误！请重试");
				}
			}
		} else if (requestCode == FILECHOOSER_RESULTCODE) { //uploadMessage: chooseFile
			if (null == mUploadMessage) {
				return;
			}
			// A cancelled pick or missing data still answers with null, which releases the page's
			// file input.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
			
		}else if(requestCode == CAMERACHOOSER_RESULTCODE){ //takePhoto uploadMessage 
			if(null == mUploadMessage){
				return;
			}
			LorviRelLog.logInfo("camPicFilePath="+camPicFilePath);
			// The file Uri is rebuilt from the saved path, and a non-OK result sends null. The
			// callback and the path are both cleared so the next capture starts clean.
			if(camPicFilePath != null){
				Uri result = resultCode == RESULT_OK ? Uri.fromFile(new File(camPicFilePath)) : null;
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
				camPicFilePath = null;
			}
		}else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {//uploadMessageForAndroid5: chooseFile for android5
			if(null == mUploadMessageForAndroid5){
				return;
			}
	        Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
	        if (result != null) {
	        	mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
	        } else {
	        	// A cancel sends an empty array rather than null.
	        	mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
	        }
	        mUploadMessageForAndroid5 = null;
	    }else if(requestCode == TAKEPHOTO){ //photo taken for the page, upload it
	    	// External storage must be mounted before the capture file is read. The decoded image
	    	// is reduced with BitmapUtil.comp, kept in takePhotoBitmap and passed to the handler
	    	// for upload.
	    	if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    			ToastUtil.toast(activity,"对不起，sd卡不可用，请查看后重试");
    			return;
    		}
    		try {
				if(camPicFilePath != null){
					takePhotoBitmap = BitmapUtil.comp(BitmapFactory.decodeFile(camPicFilePath));
					Message msg = Message.obtain();
					msg.what = WEBVIEW_TAKE_PHOTO_RESULT;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
	    }
    	
    }  

	public void initMap() {
		// Builds the bottom popup once; the adapter is filled with the map apps installed at this
		// moment, so an app installed later shows up only in a new instance.
		pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindowx, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);

		iv_popup_cancel = (ImageView) view.findViewById(R.id.iv_popup_cancel);
		mLlMap = (ListView) view.findViewById(R.id.ll_map);

		MapListAdapter mapListAdapter = new MapListAdapter(this);
		mapListAdapter.setDatas(getMaps());
		mLlMap.setAdapter(mapListAdapter);

		iv_popup_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		mLlMap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row is found by running getMaps() again and comparing the name at
				// that position, which matches the adapter as long as the installed apps have not
				// changed since initMap.
				if ("百度地图".equals(getMaps().get(position).name)) {
					selectBaidu();
					pop.dismiss();
					ll_popup.clearAnimation();
				} else if ("高德地图".equals(getMaps().get(position).name)) {
					selectGaode();
					pop.dismiss();
					ll_popup.clearAnimation();
				}
			}
		});

	}

	private void selectBaidu(){
			// The destination goes through MapTranslateUtils.map_hx2bd, and the two returned
			// values are placed in the navi URI in order. If no app handles the URI, startActivity
			// throws and the exception is caught.
			double[] blhx = MapTranslateUtils.map_hx2bd(desLat,desLng);

			try {
				Intent intent = new Intent();
				intent.setData(Uri.parse("baidumap://map/navi?location="+blhx[0]+","+blhx[1]));
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	private void selectGaode(){

			try {
				// 跳转高德地图
				Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://navi?sourceApplication=" + "amap" + "&lat=" + desLat + "&lon=" + desLng + "&dev=" + 1 + "&stype=" + 0));
				// Limits the intent to that package; the coordinates go into the URI as parsed,
				// with no conversion.
				intent.setPackage("com.autonavi.minimap");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	private boolean isInstallByread(String packageName) {
		// Treats an app as installed when its data directory exists under /data/data.
		return new File("/data/data/" + packageName).exists();
	}
	public List<MapInfo> getMaps(){
		List<MapInfo> list = new ArrayList<MapInfo>();
		// Holds up to two entries in fixed order, each added only when its package's data
		// directory exists; an empty list leaves the popup with no rows.
		if (isInstallByread("com.baidu.BaiduMap")) {
			MapInfo map = new MapInfo();

			map.id = R.drawable.icon_baidu_logo;
			map.name = "百度地图";
			list.add(map);
		}
		if (isInstallByread("com.autonavi.minimap")) {
			MapInfo map = new MapInfo();
			map.id = R.drawable.icon_gaode_logo;
			map.name = "高德地图";
			list.add(map);
		}
		return list;
	}

	/**
	 * 解析地图数据
	 * @param data
	 */
	protected void parseMapUrl(String data) {
		String str="对不起，获取地理坐标失败，请保持网路畅通！";
		// The input is the navigate URL caught in shouldOverrideUrlLoading.
		if(TextUtils.isEmpty(data)){
			ToastUtil.toast(str);
			return;
		}
		try {
			str = "对不起，获取地理坐标失败，请退出后重试！";
			// Takes the value after the first "=" in each of the first two "&" pieces, longitude
			// first and then latitude. Example: ...navigate.shtml?destionLng=116.4&destionLat=39.9
			// gives desLng 116.4 and desLat 39.9. Fewer pieces or a non-number throws and shows
			// the retry toast.
			String[] sourceStrArray = data.split("&");
			String destionLng = sourceStrArray[0].split("=")[1];//target.destionLng
			String destionLat = sourceStrArray[1].split("=")[1];
			desLng=Double.parseDouble(destionLng);
			desLat=Double.parseDouble(destionLat);
			// The popup slides in only after both coordinates have parsed, so a bad URL never
			// opens it with old coordinates.
			ll_popup.startAnimation(AnimationUtils.loadAnimation(ModuleUrlActivity.this, R.anim.activity_translate_in));
			pop.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);

		} catch (Exception e) {
			ToastUtil.toast(str);
		}
	}

	/**
	 * 解析拍照数据
	 * @param data
	 */
	protected void parseTakePhotJson(String data) {
		try {
			JSONObject json = new JSONObject(data);
			// photoType must be present; a missing key throws JSONException and the camera does
			// not open.
			photoType = (String) json.get("photoType");
			openTakePhoto();
		} catch (JSONException e) {
			ToastUtil.toast("对不起数据错误，请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_module_url;
	}


	private void openTakePhoto() {
		// Uses the same capture setup as openCameraChooserImpl, but under TAKEPHOTO, so the result
		// goes to the upload flow instead of a file-input callback.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Intent Intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 设置图片质量
			camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg"; 
	    	Intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camPicFilePath)));// 设置路径
	    	startActivityForResult(Intent, TAKEPHOTO);
		}else {
			Toast.makeText(this, "sdcard不可用", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Distinct URLs in order of their first finished load; it is null before initData and after
	 * onDestroy, hence the null checks in the back and close logic and in onPageFinished.
	 */
	private ArrayList<String> urlList;

	/**
	 * 解析系统分享数据
	 * @param data
	 */
	private void parseSystemData(String data) {
		if(TextUtils.isEmpty(data)){
			ToastUtil.toast("数据为空，分享失败！");
			return;
		}
		String title = "";
		JSONArray images;
		ArrayList<String> imagesList = new ArrayList<String>();
		imagesList.clear();
		JSONObject dataObj;
		try {
			// title, images and url are all required keys; a missing one throws, and the error is
			// only logged, with no toast.
			dataObj = new JSONObject(data);
			title = dataObj.getString("title");
			images = dataObj.getJSONArray("images");
			if(images!=null&&images.length()>0){//遍历图片集合
				for(int i=0;i<images.length();i++){
					imagesList.add(images.getString(i));
				}
			}
			JSONObject url = dataObj.getJSONObject("url");
			shareIntent(title,imagesList,url);
		} catch (Exception e) {
			LorviRelLog.logDbError("分享数据解析出错！");
			e.printStackTrace();
		}
		
	}
	/**
	 * 控制分享
	 * @param title
	 * @param images
	 * @param url
	 */
	private void shareIntent(String title, ArrayList<String> images,JSONObject url ) {
		// A non-empty url object wins; otherwise a title with no images is shared as text, and
		// then one image or several are shared. Example: {"title":"T","images":[],"url":{}} has
		// url "{}", so shareText("T") runs. An empty title with no images does nothing.
		if(url!=null&&!"{}".equals(url.toString())){//微信分享
			shareWX(url);
		}else if(!TextUtils.isEmpty(title)&&images.size()==0){//文本分享
			shareText(title);
		}else if(images.size()==1){//微信单张图片分享(应分享标题和一张图片)
			shareSingleImage(title,images.get(0));
		}else if(images.size()>1){//微信多张图片分享
			shareCountImage(title,images);
		}
	}
	/**
	 * 微信分享
	 * @param jsonObject
	 */
	private void shareWX(final JSONObject jsonObject) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// All five keys must exist in the url object. The parsed entry replaces
					// shareZone, so the share panel sees this content too, and the same
					// link-or-image choice as shareToWx follows.
					String share_title = jsonObject.getString("share_title");
					String share_content = jsonObject.getString("share_content");
					String imageSmall = jsonObject.getString("image_small");
					String share_url = jsonObject.getString("share_url");
					shareZone = new ShareContent(share_title, share_content, imageSmall, share_url);
					shareZone.bigImageUrl = jsonObject.getString("image_base64");
					if(!TextUtils.isEmpty(shareZone.url)){
						boolean res = shareUtil.sendShareToWxReq(activity, shareZone.title, shareZone.url, shareZone.content, shareZone.jpgUrl);
						LorviRelLog.logError("shareToWx res=="+res);
					}else if(!TextUtils.isEmpty(shareZone.jpgUrl)&&!TextUtils.isEmpty(shareZone.bigImageUrl)){
						boolean sendShareImageToWxReq = shareUtil.sendShareImageToWxReq(activity, shareZone.jpgUrl, shareZone.bigImageUrl, false);
						LorviRelLog.logError("shareToWx res=="+sendShareImageToWxReq);
					}else{
						return;
					}
				} catch (Exception e) {
					ToastUtil.toast(activity, "分享失败");
				}
			}
		}).start();
	}
	/**
	 * 文字分享
	 * @param title
	 */
	private void shareText(String title) {
		try {
			// A text share copies the title to the clipboard and then opens WeChat's main screen
			// so the user can paste it.
			ClipboardManager cbs=(ClipboardManager) MainApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
			cbs.setPrimaryClip(ClipData.newPlainText("share",title));
			ToastUtil.toast("文本已经复制到剪切板！");
			oppWeiXin();
		} catch (Exception e) {
			ToastUtil.toast(activity,"文本分享失败！");
			e.printStackTrace();
		}
	}
	/**
	 * 打开微信
	 */
	private void oppWeiXin() {
		try {
			// The explicit component launches WeChat's main screen directly, and the new-task flag
			// starts it in its own task.
			if(TencentUtils.isWeixinAvilible(activity)){
				Intent intent = new Intent();  
				ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");  
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);  
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				intent.setComponent(cmp);  
				activity.startActivity(intent);  
			}else{
				ToastUtil.toast(activity,"请先安装微信");
			}
		} catch (Exception e) {
			ToastUtil.toast(activity, "分享微信出错！");
			e.printStackTrace();
		}
		
	}

	/**
	 *  微信单张图片分享(应分享标题和一张图片)
	 * @param title 
	 * @param url
	 */
	private void shareSingleImage(final String title, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs on a worker thread because it downloads the image, then saves it under
					// a millisecond timestamp name. The Uri is built as FileUtils.SDPATH plus that
					// name and .JPEG, which must match where saveBitmap writes.
					String name2=String.valueOf(System.currentTimeMillis());
					FileUtils.saveBitmap(BitmapUtil.returnBitMap(url),name2);
					Uri uri=Uri.fromFile(new File(FileUtils.SDPATH, name2+".JPEG"));
					Intent intent = new Intent();  
					intent.setAction(Intent.ACTION_SEND);  
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					intent.putExtra("Kdescription",title);  
					ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");  
					intent.setComponent(comp);  
					intent.putExtra(Intent.EXTRA_STREAM,uri);
					intent.setType("image/*");  
					activity.startActivity(intent); 
				} catch (Exception e) {
					ToastUtil.toast(activity,"分享单张图片失败！");
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	/**
	 * 微信多张图片分享
	 * @param title 
	 * @param imagesUrl
	 */
	private void shareCountImage(final String title, final ArrayList<String> imagesUrl) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					ArrayList<Uri> imageUris = new ArrayList<Uri>();
					for(int i=0;i<imagesUrl.size()	;i++){
						// Each image is downloaded and saved in turn before one
						// ACTION_SEND_MULTIPLE intent carries all the Uris to the timeline share
						// screen; any failure skips the share and is only logged.
						String name2=String.valueOf(System.currentTimeMillis());
						FileUtils.saveBitmap(BitmapUtil.returnBitMap(imagesUrl.get(i)),name2);
						imageUris.add(Uri.fromFile(new File(FileUtils.SDPATH, name2+".JPEG")));
					}
					Intent intent = new Intent();  
					intent.setAction(Intent.ACTION_SEND_MULTIPLE);  
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					intent.putExtra("Kdescription",title);  
					ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");  
					intent.setComponent(comp);  
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);  
					intent.setType("image/*");  
					activity.startActivity(intent); 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}


	/**
	 * 解析人脸识别JSON
	 * @param jsonStr
	 */
	protected void parseTheJson(String jsonStr) {
				try {
					// All eight string keys are required; the built FaceCompareUserInfo is stored
					// on the application so the face screens opened next can read it.
					JSONObject json = new JSONObject(jsonStr);
					String idNo = json.getString("idNo");
					String sexCode = json.getString("sexCode");
					String idType = json.getString("idType");
					String birthday = json.getString("birthday");
					String businessNo = json.getString("businessNo");
					String clientName = json.getString("clientName");
					String businessType = json.getString("businessType");
					String branchCode = json.getString("branchCode");
					FaceCompareUserInfo info=new FaceCompareUserInfo(idNo, sexCode, idType, birthday, businessNo, clientName, businessType, branchCode);
					mainApplication.SetFaceCompareUserInfo(info);
					MenuActivity.gotoActivity(activity);
				} catch (JSONException e) {
					ToastUtil.toast(activity, "对不起，解析人脸数据出错！");
					e.printStackTrace();
				}

	}


	private void sendPayReq(PayReq requst) {
		LorviRelLog.logInfo("sendPayReq");
		// A new API instance is registered with the app id before each pay request is sent.
		IWXAPI  api = WXAPIFactory.createWXAPI(ModuleUrlActivity.this,null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.sendReq(requst);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	
/**
 *   * 显示并设置webview
 */
@JavascriptInterface @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
private void showModule() {
	// Clients and settings are installed, the bridge added and cookies set before loadUrl, so the
	// first request carries the cookies and the page can call androidAppJsObj from its first
	// script. Any exception here is only printed, and the page stays unloaded.
	try {
		needReOnload = false;
		mWebView.requestFocus();
		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// The title becomes "Loading..." on every progress update and switches to the
				// other text once progress reaches 80 or more.
				setTitle("Loading...");
				setProgress(progress);
				if (progress >= 80) {
					setTitle("加载中...");
				}
			}

			/**
			 * 重写alert弹窗提示
			 * @param view
			 * @param url
			 * @param message
			 * @param result
			 * @return
			 */
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				// The custom dialog replaces the default alert, and confirm() is called at once,
				// so page script carries on without waiting for OK.
				showJsAlertDialog(message);
				result.confirm();
				return true;
			};


			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				// Hidden overloads called by older WebView versions; all three go to showOptions
				// so the user can choose camera or gallery.
				if(activity!=null)
				activity.showOptions(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				if(activity!=null)
				activity.showOptions(uploadMsg);
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				if(activity!=null)
				activity.showOptions(uploadMsg);
			}

			/**
			 * 文件选择，版本大于android5.0时使用
			 * @param view
			 * @param filePathCallback
			 * @param fileChooserParams
			 * @return
			 */
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
											 WebChromeClient.FileChooserParams fileChooserParams) {
				// Returning true tells the WebView the chooser is handled and the callback will be
				// answered later in onActivityResult.
				if(activity!=null)
				activity.openFileChooserImplForAndroid5(filePathCallback);
				return true;
			}


			public void onGeolocationPermissionsShowPrompt(final String origin,
					final GeolocationPermissions.Callback callback) {
				// askForLocation handles the prompt for this origin before the default behaviour
				// runs.
				WebViewLoading.askForLocation(ModuleUrlActivity.this, origin, callback);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

		});
		mWebView.setWebViewClient(new WebViewClient() {

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// The failed page is stopped and cleared, and code 1 shows the load failure toast
				// on the main thread.
				view.stopLoading();
				view.clearView();
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时不继续加载
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Navigate URLs are never loaded; their query carries the destination that
				// parseMapUrl reads. Every other URL loads in this same WebView, and returning
				// true keeps links from opening outside it.
				if(url.contains("InvitationLetter/navigate.shtml")){
					Message msg = new Message();
					msg.what = WEBVIEW_LOCATION_MAP;
					msg.obj = url;
					handler.sendMessage(msg);
					return true;
				}else{
					view.loadUrl(url);
					return true;
				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LorviRelLog.logInfo("onPageStarted:url="+url+"  Time:="+TimeUtil.getCurrTime());
				waittingImage.startAnimation(showAnimation);
				waittingImage.setVisibility(View.VISIBLE);

				// The native title bar shows only for URLs containing SL_MSPSERVER. pub/mPlan
				// pages get only the back icon and micro/apply pages only the close icon, while
				// other server pages keep whatever icons were last set.
				if(url.contains("SL_MSPSERVER")) {
					ll_webview_title.setVisibility(View.VISIBLE);
					if(url.contains("pub/mPlan")){
						iv_goback.setVisibility(View.VISIBLE);
						iv_close.setVisibility(View.GONE);
					}else if(url.contains("micro/apply")){
						iv_goback.setVisibility(View.GONE);
						iv_close.setVisibility(View.VISIBLE);
					}
				} else {
					ll_webview_title.setVisibility(View.GONE);
				}

				// These two pages become MSPURL, the page the back and close buttons return to.
				if(url.contains("microPlan/prospectus")){//产品详情保存到全局变量中
					MSPURL=url;
				}
				if(url.contains("microPlan/microInsure")){//微投保页面保存到全局变量中
					MSPURL=url;
				}
				// Set when a page starts rather than when it finishes, so the back button sees the
				// page now loading.
				currentUrl = url;

			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Each URL is recorded once, at its first finished load, and later visits keep its
				// first position, so index 1 stays the second distinct page.
				if(urlList!=null&&!urlList.contains(url)){
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("viewTitle", view.getTitle());
					item.put("viewUrl", url+"("+view.getTitle()+")");
					urlList.add(url);
					LorviRelLog.logInfo("onPageFinished:urlList="+String.valueOf(urlList));
				}
				waittingImage.startAnimation(hideAnimation);
				waittingImage.setVisibility(View.GONE);
			}
			
		});
		// 配置权限
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
		webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
		// 1024 * 1024 * 50 = 52,428,800 bytes.
		webSettings.setAppCacheMaxSize(1024 * 1024 * 50);//最大(50M)
		webSettings.setDatabaseEnabled(true);// 开启 database storage API 功能
		String cacheDirPath = getApplication().getDir("database",
				Context.MODE_PRIVATE).getPath();// 设置缓存目录
		webSettings.setDatabasePath(cacheDirPath);
		String cacheDirPath2 = getApplicationContext().getDir("cache",
				Context.MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(cacheDirPath2);// 设置 Application Caches 缓存目录
		webSettings.setAllowFileAccess(true);// 允许访问文件
		webSettings.setAppCacheEnabled(true);// 开启 Application Caches 功能
		webSettings.setGeolocationEnabled(true);// 开启 geolocation 定位
		webSettings.setGeolocationDatabasePath(cacheDirPath);
		//add Tag for drives
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "com.lorvirel.app");
        // The app marker is appended to the default agent with no separator, and
        // ";lorvirel.main.menu" is added only when formMainMenu is 1. Example: a default agent
        // "UA" becomes "UAcom.lorvirel.app;lorvirel.main.menu".
        if (formMainMenu ==1){
            webSettings.setUserAgentString(webSettings.getUserAgentString() + ";lorvirel.main.menu");
        }
        LorviRelLog.logInfo("UserAgentString:"+webSettings.getUserAgentString());

		// Under this name, page scripts loaded in this view can call every @JavascriptInterface
		// method of the bridge.
		mWebView.addJavascriptInterface(new ServerHtmlJsInterface(linearlayoutShare), "androidAppJsObj");
		CookieUtil.setWebViewCookie(activity);
		mWebView.loadUrl(url);
		
	} catch (Exception e) {
		e.printStackTrace();
	}
}

}
