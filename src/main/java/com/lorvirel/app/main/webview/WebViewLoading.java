/*
 * Hosts a WebView that loads the URL given in the launch intent and gives the page a JavaScript
 * bridge for native actions: face comparison, electronic signature, sharing, login, WeChat pay,
 * dialing, SMS and step counts. Bridge methods run off the main thread, so most of them post a
 * message code to the handler, which touches views and starts activities on the main thread.
 * Results that come back later are pushed into the page by loading javascript: URLs. These results
 * come from other activities, from WeChat pay or share events, and from file or camera pickers.
 * The static activity and mWebView fields are set in initViews and cleared in onDestroy, and every
 * path that reads them checks for null first.
 */
package com.lorvirel.app.main.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TimeUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.view.ClerkUserInfoActivity;
import com.lorvirel.app.main.service.view.ClientUserInfoActivity;
import com.lorvirel.app.main.service.view.callback.view.CallbackActivity;
import com.lorvirel.app.third.facerecognition.view.MenuActivity;
import com.lorvirel.app.third.wxpay.WxPayFinishEvent;
import com.lorvirel.app.third.wxpay.WxShareFinishEvent;
import com.lorvirel.app.third.wxshare.ShareContent;
import com.lorvirel.app.third.wxshare.ShareUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 网页加载页面
 */
public class WebViewLoading extends BaseActivity {

    /**
     * The current instance, set at the start of initViews and nulled in onDestroy. The handler,
     * the bridge and the share threads null-check it, so a message that arrives after destruction
     * does nothing.
     */
    public static WebViewLoading activity;
    /**
     * Holds the most recent JS alert dialog so that its OK button can dismiss it; each new alert
     * replaces the reference.
     */
    private AlertDialog alertDialog;
    /**
     * Loading indicator, shown with showAnimation in onPageStarted and hidden with hideAnimation
     * in onPageFinished.
     */
    private ImageView waittingImage;

    /**
     * Message code for reqPlayVedio; handleMessage only logs the URL it carries.
     */
    private static final int VIDEO_URL = 0X08;

    /**
     * Handler message codes used by the bridge and the WebView callbacks. They must not collide
     * with the plain codes 1 to 7 that handleMessage also switches on.
     */
    public static final int WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ = 0X12;//人脸识别
    public static final int WEBVIEW_EVENT_STEP_COUNT = 0X13;//步数
    public static final int WEBBIEW_EVENT_SHOW_ELECSIG_REQ = 0X14;//电子签名

    public static final int WEBVIEW_UPDATE_TITLE_DELETE = 0X15;
    public static final int WEBVIEW_UPDATE_TITLE_BACK = 0X16;
    public static final int WEBVIEW_UPDATE_HEAD_TITLE = 0X17;
    /**
     * Last page title reported by onReceivedTitle. onPageFinished uses it as the share title and
     * content when formMainMenu is 2.
     */
    public String title;
    /**
     * Used both to register the WeChat API for sharing and paying and as the appId of every PayReq
     * built in goWeChatPay.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private TextView titleName;
    /**
     * Cast from getApplication in initViews; parseTheJson stores the parsed face comparison info
     * here.
     */
    MainApplication mainApplication;


    /**
     * Cancelable loading dialog used by showWait and waitClose. It is nulled in onDestroy, so
     * later calls to either method do nothing.
     */
    private Dialog dialog2;


    /**
     * Static so that the static forResult can reach the page. It is assigned in initViews, and
     * destroyed and nulled in onDestroy.
     */
    private static WebView mWebView;
    String readerContextFromSD = null;
    // 为2时显示分享
    private int formMainMenu;

    /**
     * Logged-in user. It is re-read in onResume and consulted by the bridge methods getStepAmount
     * and gotoUserInfo.
     */
    private User user;
    /**
     * Set when the page requests login (message 6). onResume reloads the page once if a user is
     * present by then, and clears the flag either way.
     */
    private boolean needReOnload = false;

    private Animation hideAnimation;
    private Animation showAnimation;
    /**
     * Start URL from the intent. Its host is the only host that shouldOverrideUrlLoading keeps
     * inside the WebView for http and https links.
     */
    private String url;
    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult.
     */
    public static final int CAMERACHOOSER_RESULTCODE = 3;
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;


    /**
     * Pending single-file callback from the older openFileChooser overloads. It is answered once,
     * by onActivityResult or by the cancel button in showOptions, and then set to null.
     */
    public ValueCallback<Uri> mUploadMessage;//回调结果
    /**
     * Pending multi-file callback from onShowFileChooser. onActivityResult answers it with a
     * one-element or empty array, then clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;


    /**
     * Bottom share panel. It becomes visible on message 3 and is hidden by cancel or by a
     * successful WeChat share.
     */
    private LinearLayout linearlayoutShare;
    /**
     * Created in initViews with a registered WeChat API. Each share thread re-creates it if it has
     * become null.
     */
    private ShareUtil shareUtil = null;
    /**
     * Share payloads written by the bridge's getShare methods or by onPageFinished. Which of them
     * are non-null decides which share rows message 3 shows.
     */
    private ShareContent shareZone = null;
    private ShareContent shareQQ = null;
    private ShareContent shareSMS = null;
    /**
     * URLs whose loading has finished, without duplicates; the list is only logged.
     */
    private ArrayList<String> urlList;//用于存放webView请求过的url地址
    /**
     * Starts at 1 and is decremented on back navigation. When it returns to 1, message
     * WEBVIEW_UPDATE_TITLE_BACK shows the close button.
     */
    public int childcount;// 用于记录显示的Webview的层数

    /**
     * 拍照保存的文件路径
     */
    String camPicFilePath = null;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. Posting here therefore lets bridge methods, which run on a WebView
     * background thread, update views and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The plain codes are: 1 load-error toast, 3 show share panel, 4 finish, 5
            // share-failure toast, 6 login, 7 WeChat pay. The named constants carry the page's
            // data in msg.obj.
            switch (msg.what) {
                case 0:
                    break;
                case 1://加载出错
                    if (activity != null) {
                        Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    break;
                case 3://显示分享面板
                    linearlayoutShare.setVisibility(View.VISIBLE);
                    // If all four payloads are null, as after the no-argument getShare, the panel
                    // offers SMS, friends and wx by default. Otherwise every row is hidden first,
                    // and then shareZone shows friends, shareFriend shows wx and shareSMS shows
                    // sms. For example, after onPageFinished with formMainMenu 2, only the friends
                    // and wx rows are visible.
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
                    if (activity != null) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 6:
                    // The flag is set before the login screen opens, so that onResume reloads the
                    // page when the user comes back logged in.
                    needReOnload = true;
                    LoginActivity.gotoLoginActivity(activity);
                    break;
                case 7:
                    // The obj is the PayReq built by goWeChatPay; the pay result returns later as
                    // WX_PAY_FINISH_EVENT in actionPerformed.
                    PayReq req = (PayReq) msg.obj;
                    sendPayReq(req);
                    break;
                case VIDEO_URL:
                    LorviRelLog.logInfo("视频url=" + msg.obj);
                    break;
                case WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ:
                    //人脸识别---网页端传递过来的值
                    String json = (String) msg.obj;
                    //解析ｊｓｏｎ数据，给对象赋值
                    parseTheJson(json);
                    break;
                case WEBBIEW_EVENT_SHOW_ELECSIG_REQ:
                    //电子签名--网页端传递过来的值

                    String value = (String) msg.obj;
                    // The raw page string goes to CallbackActivity unchanged; its reply comes back
                    // through onActivityResult under CALL_BACK_DINGA_FINISH.
                    Intent signIntent = new Intent(activity, CallbackActivity.class);
                    signIntent.putExtra("SignatureData", value);
                    startActivityForResult(signIntent, CallbackActivity.CALL_BACK_DINGA_FINISH);
                    break;

                case WEBVIEW_UPDATE_TITLE_BACK:
                    //显示关闭按钮
                    findViewById(R.id.tv_webview_close).setVisibility(View.VISIBLE);
                    break;

                case WEBVIEW_UPDATE_HEAD_TITLE:
                    //重新加载标题内容
                    title = (String) msg.obj;
                    titleName.setText(title);
                    break;
            }
        }
    };

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_webviewloading;
    }

    /**
     * 用于初始化View的相关信息
     */
    @Override
    public void initViews() {
        // activity must be set first, because showModule passes it to CookieUtil and the share
        // code uses it.
        activity = WebViewLoading.this;
        childcount = 1;
        mainApplication= (MainApplication) getApplication();
        mWebView = (WebView) findViewById(R.id.id_webview);
        waittingImage = (ImageView) findViewById(R.id.id_imageview_loading);
        titleName = (TextView) findViewById(R.id.tv_webview_name);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
        waittingImage.startAnimation(showAnimation);


        // getExtras returns null when the activity is started without extras, which would throw
        // here; gotoWebViewLoading always supplies both keys. A missing formMainMenu reads as 0.
        url = getIntent().getExtras().getString("url");
        formMainMenu = getIntent().getExtras().getInt("formMainMenu");
        dialog2 = createCanelableLoadingDialog(this, null);

        // Read now and again in every onResume, so the bridge sees a user who logs in while this
        // page is open.
        user = ((MainApplication) getApplication()).getUser_2();

        linearlayoutShare = (LinearLayout) findViewById(R.id.id_linearlayout_share);


        // Must run after url, formMainMenu and linearlayoutShare are assigned, because it loads
        // url, reads formMainMenu for the user agent and passes the panel to the bridge.
        showModule();
        regisiterClickEvent();
        // Subscribes to the pay and share finish events handled in actionPerformed; onDestroy
        // unregisters.
        EventsHandler.getIntance().registerListener(this);
        shareUtil = new ShareUtil(this);
        // A WeChat API instance registered under APP_ID; ShareUtil sends share requests through
        // it.
        shareUtil.api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        shareUtil.api.registerApp(APP_ID);

        urlList = new ArrayList<String>();



        // Mode 2 shows the share button, and onPageFinished fills the share payloads. Mode 1 only
        // changes the user agent in showModule.
        if (2 == formMainMenu) {
            findViewById(R.id.tv_webview_share).setVisibility(View.VISIBLE);
        }
    }
    /**
     * 点击事件处理
     *
     * @param view
     */
    @Override
    public void viewOnClick(View view) {
        // Handles the same view ids as onClick with the same actions.
        switch (view.getId()) {
            case R.id.ll_webview_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();

                    //修改标题栏名称及图片
                    Message message = new Message();
                    message.what = WEBVIEW_UPDATE_TITLE_BACK;
                    handler.sendMessage(message);
                }else {
                    if (activity != null) {
                            activity.finish();
                    }
                }
                if(childcount==1){

                     if (activity != null) {
                             activity.finish();
                      }
                }else{
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();

                        childcount--;

                        if(childcount==1){
                            Message message = new Message();
                            message.what = WEBVIEW_UPDATE_TITLE_BACK;
                            handler.sendMessage(message);
                        }
                    }else{
                        if (activity != null) {
                             activity.finish();
                        }
                    }
                }

                break;
            case R.id.tv_webview_close:
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.tv_webview_share:
                //分享
                handler.sendEmptyMessage(3);
                break;

            // The wx icon shares shareFriend through shareToWxFriends, and the friends icon shares
            // shareZone through shareToWx.
            case R.id.id_imageview_share_wx:
                shareToWxFriends();
                break;
            case R.id.id_imageview_share_friends:
                shareToWx();
                break;
            case R.id.id_imageview_share_qq:
                shareToQq();
                break;
            case R.id.id_imageview_share_sms:
                shareToSms();
                break;
            case R.id.id_textview_share_cancel:
                linearlayoutShare.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Payload for the wx row. It is set by getShare(data) from the "shareFriend" section or by
     * onPageFinished, and cleared by both getShare methods.
     */
    private ShareContent shareFriend = null;

    /**
     * 使用shareZone的内容分享到微信
     */
    private void shareToWx() {

        // Runs on a new thread. A non-empty url sends a web-page share. Otherwise, if both jpgUrl
        // and bigImageUrl are present, it sends an image share with flag false. Otherwise it sends
        // nothing. A null shareZone throws inside the try and ends in the failure toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (shareUtil == null) {
                        shareUtil = new ShareUtil(activity);
                    }
                    if (!TextUtils.isEmpty(shareZone.url)) {
                        boolean res = shareUtil.sendShareToWxReq(activity, shareZone.title,
                                shareZone.url, shareZone.content, shareZone.jpgUrl);
                        LorviRelLog.logError("shareToWx res==" + res);
                    } else if (!TextUtils.isEmpty(shareZone.jpgUrl) && !TextUtils.isEmpty(shareZone.bigImageUrl)) {
                        boolean res = shareUtil.sendShareImageToWxReq(activity, shareZone.jpgUrl, shareZone.bigImageUrl, false);
                        LorviRelLog.logError("shareToWx res==" + res);
                    }
                } catch (Exception e) {
                    ToastUtil.toast(activity, "分享失败");
                }
            }
        }).start();

    }

    /**
     * 分享到QQ
     */
    private void shareToQq() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (shareUtil == null) {
                        shareUtil = new ShareUtil(activity);
                    }
                    // A null shareQQ only happens when the page supplied no "shareQq" section; the
                    // method toasts and returns without sending.
                    if (shareQQ == null) {
                        ToastUtil.toast("数据有误，分享失败");
                        return;
                    }
                    shareUtil.sendShareToQqReq(shareQQ.title, shareQQ.url, shareQQ.content, shareQQ.jpgUrl);
                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();

    }

    /**
     * 使用shareFriend的内容分享到微信
     */
    private void shareToWxFriends() {
        // Same choice as shareToWx but uses shareFriend, and passes true as the last argument of
        // the image share.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (shareUtil == null) {
                        shareUtil = new ShareUtil(activity);
                    }
                    if (!TextUtils.isEmpty(shareFriend.url)) {
                        boolean res = shareUtil.sendShareToWxFriendsReq(activity, shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
                        LorviRelLog.logError("shareToWxFriends res==" + res);
                    } else if (!TextUtils.isEmpty(shareFriend.jpgUrl) && !TextUtils.isEmpty(shareFriend.bigImageUrl)) {
                        boolean res = shareUtil.sendShareImageToWxReq(activity, shareFriend.jpgUrl, shareFriend.bigImageUrl, true);
                        LorviRelLog.logError("shareToWxFriends res==" + res);
                    }

                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();

    }

    private void shareToSms() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (shareUtil == null) {
                        shareUtil = new ShareUtil(activity);
                    }
                    if (shareSMS == null) {
                        ToastUtil.toast("数据有误，分享失败");
                        return;
                    }
                    // The SMS body is the content, two spaces, then the url. For example, content
                    // "Hi" and url "u" give "Hi  u".
                    shareUtil.sendShareTosms(shareSMS.content + "  " + shareSMS.url);
                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();

    }


    /**
     * 事件回调
     *
     * @param actionEvent
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Called by EventsHandler for the event types this activity registered for in initViews.
        switch (actionEvent.getEventType()) {
            case ActionEvent.WX_PAY_FINISH_EVENT:
                //返回的结果
                WxPayFinishEvent payFinishEvent = (WxPayFinishEvent) actionEvent;
                if (mWebView != null) {
                    // Passes the pay result code and message to the page's wxPayResult function as
                    // two single-quoted string arguments.
                    mWebView.loadUrl("javascript:wxPayResult('" + payFinishEvent.code + "'," + "'" + payFinishEvent.msg + "')");
                }
                break;
            case ActionEvent.WX_SHARE_FINISH_EVENT:
                WxShareFinishEvent shareFinishEvent = (WxShareFinishEvent) actionEvent;
                LorviRelLog.logError("WX_SHARE_FINISH_EVENT" + shareFinishEvent.code);
                if (mWebView != null) {
                    boolean result = false;
                    // Code 0 counts as success. wxShareResult then reports '1' to the page and
                    // hides the panel; any other code reports '0'.
                    if (shareFinishEvent.code == 0) {
                        ToastUtil.toast(activity, "微信分享成功");
                        result = true;
                    } else {
                        result = false;
                        ToastUtil.toast(activity, "微信分享失败");
                    }
                    wxShareResult(result);
                }
                break;
            default:
                break;
        }
    }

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

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initEventListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared and the view detached from its parent layout before destroy. The
        // statics are then nulled, so forResult and the null checks elsewhere treat the page as
        // gone.
        if (mWebView != null) {
            mWebView.clearCache(true);
            ((RelativeLayout) findViewById(R.id.id_linearlayout)).removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        mWebView = null;
        dialog2 = null;

        activity = null;
        EventsHandler.getIntance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Click listener registered by regisiterClickEvent for eight ids; the file-input buttons get
     * their own listeners in showOptions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_webview_back:
                // With history, this goes back, shows the close button and returns. The childcount
                // branch below is reached only when canGoBack was false.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();

                    Message message = new Message();
                    message.what = WEBVIEW_UPDATE_TITLE_BACK;
                    handler.sendMessage(message);
                    return;
                }else {
                    if (activity != null) {
                            activity.finish();
                    }
                }
                if(childcount==1){

                     if (activity != null) {
                             activity.finish();
                      }
                }else{
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();

                        childcount--;

                        if(childcount==1){
                            Message message = new Message();
                            message.what = WEBVIEW_UPDATE_TITLE_BACK;
                            handler.sendMessage(message);
                        }
                    }else{
                        if (activity != null) {
                             activity.finish();
                        }
                    }
                }

                break;
            case R.id.tv_webview_close:
                if (activity != null) {
                    activity.finish();
                }
                break;
            case R.id.tv_webview_share:
                // Same as the share button in viewOnClick: the handler decides which share rows
                // appear.
                handler.sendEmptyMessage(3);
                break;

            case R.id.id_imageview_share_wx:
                shareToWxFriends();
                break;
            case R.id.id_imageview_share_friends:
                shareToWx();
                break;
            case R.id.id_imageview_share_qq:
                shareToQq();
                break;
            case R.id.id_imageview_share_sms:
                shareToSms();
                break;
            case R.id.id_textview_share_cancel:
                linearlayoutShare.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Registers this activity as the click listener for the share icons, the cancel text, back,
     * close and share. It is called from initViews after showModule.
     */
    private void regisiterClickEvent() {
        findViewById(R.id.id_imageview_share_wx).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_friends).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_qq).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_sms).setOnClickListener(this);
        findViewById(R.id.id_textview_share_cancel).setOnClickListener(this);
        findViewById(R.id.ll_webview_back).setOnClickListener(this);
        findViewById(R.id.tv_webview_close).setOnClickListener(this);
        findViewById(R.id.tv_webview_share).setOnClickListener(this);


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when login was requested and a user is now present. The flag is cleared in
        // every case, so a later resume does not reload again.
        user = ((MainApplication) getApplication()).getUser_2();
        if (needReOnload && user != null) {
            mWebView.reload();
        }
        needReOnload = false;
    }




    /**
     * 解析json数据
     *
     * @param json
     */
    protected void parseTheJson(String json) {
        // Every one of the eight keys is read with getString, so a missing key throws
        // JSONException. In that case the exception is only printed and the face flow does not
        // start. On success, the info is stored in MainApplication before MenuActivity opens. The
        // result goes back to the page through forResult.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String idNo=jsonObject.getString("idNo");
            String  sexCode=jsonObject.getString("sexCode");
            String  idType=jsonObject.getString("idType");
            String  birthday=jsonObject.getString("birthday");
            String businessNo=jsonObject.getString("businessNo");
            String  clientName=jsonObject.getString("clientName");
            String businessType=jsonObject.getString("businessType");
            String branchCode=jsonObject.getString("branchCode");
            LorviRelLog.logInfo("解析后的数据为:idNo="+idNo+",sexCode+"
                    +sexCode+",idType="+idType+",birthday="+birthday+",businessNo="+businessNo+",clientName="+clientName
                    +",businessType="+businessType+",branchCode="+branchCode
            );

            FaceCompareUserInfo info=new FaceCompareUserInfo(idNo,sexCode,idType,birthday,businessNo,
                    clientName,businessType,branchCode);
            mainApplication.SetFaceCompareUserInfo(info);
            //然后进行人脸识别
            MenuActivity.gotoActivity(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh API instance, registers it under APP_ID and sends the request; the outcome
     * arrives as WX_PAY_FINISH_EVENT.
     */
    private void sendPayReq(PayReq req) {
        LorviRelLog.logInfo("sendPayReq");
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(APP_ID);
        api.sendReq(req);
    }


    /**
     * 把js提供给给Html页面的方法写在这个类里
     */
    private final class ServerHtmlJsInterface {

        private LinearLayout linearLayout;

        public ServerHtmlJsInterface(LinearLayout linearLayout) {
            this.linearLayout = linearLayout;

        }

        /**
         * Forwards the page's JSON to the handler, which runs parseTheJson on the main thread.
         */
        @JavascriptInterface
        public void getVerifaceComparation(String json) {
            LorviRelLog.logInfo("人脸识别——网页端传送过来的值json=" + json);
            Message msg = new Message();
            msg.what = WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ;
            msg.obj = json;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void showElecSignature(String value) {
            LorviRelLog.logInfo("电子签名--网页端传递过来的值json==" + value);
            Message msg = new Message();
            msg.what = WEBBIEW_EVENT_SHOW_ELECSIG_REQ;
            msg.obj = value;
            handler.sendMessage(msg);
        }


        @SuppressLint("SimpleDateFormat")
        @JavascriptInterface
        public String getStepAmount() {
            // The step count is looked up by today's date as yyyy-MM-dd together with the user id.
            // With no user, the page gets the string "0".
            String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int step=0;
            if(user!=null){
                step= ApplicationSharedPreferences.getCurrentStep(dateStr,user.getUserId());
            }
          return ""+step;

        }

        @JavascriptInterface
        public void sendSms(String number) {
            LorviRelLog.logInfo("sendSms_number=" + number);
            // ACTION_SENDTO with an smsto: URI opens a message composer addressed to the number;
            // nothing is sent automatically.
            Uri uri = Uri.parse("smsto:" + number);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            WebViewLoading.this.startActivity(sendIntent);
        }

        @JavascriptInterface
        public void call(String number) {
            LorviRelLog.logInfo("call_number=" + number);
            // ACTION_DIAL only opens the dialer with the number filled in; the user must still
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            WebViewLoading.this.startActivity(intent);

        }

        @JavascriptInterface
        public void reqPlayVedio(String url) {
            // The URL is passed to the handler, where VIDEO_URL only logs it.
            Message message = new Message();
            message.obj = url;
            message.what = VIDEO_URL;
            handler.sendMessage(message);
        }

        /**
         * 获取个人信息
         */
        @JavascriptInterface
        public void gotoUserInfo() {
            // A userType of "1" opens ClientUserInfoActivity and "2" opens ClerkUserInfoActivity.
            // Any other value, or no user, shows the please-log-in toast.
            if (user != null && "1".equals(user.getUserType())) {
                ClientUserInfoActivity.gotoActivity(WebViewLoading.this);
            } else if (user != null && "2".equals(user.getUserType())) {
                ClerkUserInfoActivity.gotoActivity(WebViewLoading.this);
            } else {
                ToastUtil.toast(activity, "对不起，请先登录");
            }

        }

        @JavascriptInterface
        public void close() {
            // close and goBack both post message 4, which finishes the activity rather than
            // navigating the WebView.
            LorviRelLog.logInfo("close");
            handler.sendEmptyMessage(4);
        }

        @JavascriptInterface
        public void goBack() {
            LorviRelLog.logInfo("goBack");
            handler.sendEmptyMessage(4);
        }

        @JavascriptInterface
        public void takePhoto(String data) {
            // Only echoes the page's data in a toast and in the log.
            ToastUtil.toast("网页传递过来的数据：data=" + data);
            LorviRelLog.logInfo("网页传递过来的数据：data=" + data);
        }

        @JavascriptInterface
        public void getShare() {
            // Clearing all four payloads makes message 3 show the default rows: SMS, friends and
            // wx.
            shareFriend = null;
            shareQQ = null;
            shareSMS = null;
            shareZone = null;
            handler.sendEmptyMessage(3);
        }

        /**
         * Expects {"param":{...}} with optional sections "shareFriend", "shareZone", "shareQq" and
         * "shareSms". A missing or null section leaves its payload null. A present section must
         * contain all the keys read below. Otherwise the exception skips the panel and posts the
         * failure toast. Payloads parsed before the failing section stay set.
         */
        @JavascriptInterface
        public void getShare(String data) {
            LorviRelLog.logInfo("getShare:data=" + data);
            try {
                shareFriend = null;
                shareQQ = null;
                shareSMS = null;
                shareZone = null;
                JSONObject jo = new JSONObject(data);
                JSONObject param = jo.getJSONObject("param");
                if (!param.isNull("shareFriend")) {
                    JSONObject shareFriendJson = param.getJSONObject("shareFriend");
                    String share_title = shareFriendJson.getString("share_title");
                    String share_content = shareFriendJson.getString("share_content");
                    String image_small = shareFriendJson.getString("image_small");
                    String share_url = shareFriendJson.getString("share_url");
                    shareFriend = new ShareContent(share_title, share_content, image_small, share_url);
                    // For the two WeChat targets, image_base64 becomes bigImageUrl, which the
                    // image-only share in shareToWx and shareToWxFriends needs.
                    shareFriend.bigImageUrl = shareFriendJson.getString("image_base64");
                }
                if (!param.isNull("shareZone")) {
                    JSONObject shareZoneJson = param.getJSONObject("shareZone");
                    String share_title = shareZoneJson.getString("share_title");
                    String share_content = shareZoneJson.getString("share_content");
                    String image_small = shareZoneJson.getString("image_small");
                    String share_url = shareZoneJson.getString("share_url");
                    shareZone = new ShareContent(share_title, share_content, image_small, share_url);
                    shareZone.bigImageUrl = shareZoneJson.getString("image_base64");
                }
                if (!param.isNull("shareQq")) {
                    JSONObject shareQQJson = param.getJSONObject("shareQq");
                    String share_title = shareQQJson.getString("share_title");
                    String share_content = shareQQJson.getString("share_content");
                    String image_base64 = shareQQJson.getString("image_base64");
                    String share_url = shareQQJson.getString("share_url");
                    // For QQ and SMS, image_base64 goes into the constructor's third argument,
                    // where the WeChat sections pass image_small.
                    shareQQ = new ShareContent(share_title, share_content, image_base64, share_url);
                }
                if (!param.isNull("shareSms")) {
                    JSONObject smsJson = param.getJSONObject("shareSms");
                    String share_title = smsJson.getString("share_title");
                    String share_content = smsJson.getString("share_content");
                    String image_base64 = smsJson.getString("image_base64");
                    String share_url = smsJson.getString("share_url");
                    shareSMS = new ShareContent(share_title, share_content, image_base64, share_url);
                }
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                handler.sendEmptyMessage(5);
            }
        }

        @JavascriptInterface
        public void loginReq() {
            LorviRelLog.logInfo("loginReq");
            // Message 6 marks the page for reload and opens the login screen.
            handler.sendEmptyMessage(6);
        }

        @JavascriptInterface
        public int checkInstallerWeChat() {
            // Returns 0 only when the activity is alive and ShareUtil reports WeChat missing; it
            // returns 1 otherwise, including when activity is null.
            if (activity != null && !ShareUtil.IsWxExist(activity)) {
                LorviRelLog.logInfo("checkInstallerWeChat 0");
                return 0;
            } else {
                LorviRelLog.logInfo("checkInstallerWeChat 1");
                return 1;
            }
        }

        @JavascriptInterface
        public int showType() {
            // Always reports type 0 to the page.
            return 0;
        }

        /**
         * 调用微信支付
         *
         * @param appid     页面传递过来的appId
         * @param partnerId 商户ID
         * @param prepayId  预支付交易会话ID
         * @param nonceStr  随机字符串
         * @param timeStamp 时间戳
         * @param sign      签名
         */
        @JavascriptInterface
        public void goWeChatPay(String appid, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
            // The appid and partnerId passed by the page are only logged. The request always uses
            // APP_ID and the fixed partner id, with package value "Sign=WXPay". The remaining
            // fields come from the page.
            LorviRelLog.logInfo("wxPayReq:appId=" + appid + ",partnerId=" + partnerId + ",prepayId=" + prepayId + ",nonceStr=" + nonceStr + ",timeStamp=" + timeStamp + ",sign=" + sign);
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            Message msg = new Message();
            // 0X07 is the same value as case 7 in handleMessage, which calls sendPayReq.
            msg.what = 0X07;
            msg.obj = req;
            handler.sendMessage(msg);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用于加载显示网页
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @JavascriptInterface
    private void showModule() {

        // Sets up the chrome client, back-key handling, the page client, the settings, the bridge
        // and cookies, and only then loads url. Any exception here is only printed, which can
        // leave the WebView empty.
        try {
            needReOnload = false;
            mWebView.requestFocus();
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Posts each reported title to the handler, which stores it and shows it in
                    // the header.
                    Message msg = new Message();
                    msg.what = WEBVIEW_UPDATE_HEAD_TITLE;
                    msg.obj = title;
                    handler.sendMessage(msg);

                    LorviRelLog.logInfo("当前webview title="+title);
                    super.onReceivedTitle(view, title);
                }



                /**
                 * 重写WebChromeClient.onProgressChanged回调函数，在回调函数内实现进度条刷新和WebView标题刷新：
                 * @param view
                 * @param newProgress
                 */
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Updates the window title and progress rather than the header: "Loading..."
                    // below 80 percent, the Chinese loading text from 80 up.
                    setTitle("Loading...");
                    setProgress(newProgress);
                    if (newProgress >= 80) {
                        setTitle("加载中...");
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // 用自定义的dialog显示alert内容
                    showJsAlertDialog(message);
                    // The alert is confirmed at once, so the page's alert() returns without
                    // waiting for the dialog's OK button.
                    result.confirm();
                    return true;
                }

                // These overloads carry no @Override, because older WebView versions look them up
                // by name. All three hand the callback to showOptions, ignoring acceptType and
                // capture.
                public void openFileChooser(ValueCallback<Uri> valueCallback,
                                            String acceptType) {
                    if (activity != null) {
                        activity.showOptions(valueCallback);
                    }

                }

                public void openFileChooser(ValueCallback<Uri> valueCallback) {

                    if (activity != null) {
                        activity.showOptions(valueCallback);
                    }

                }

                public void openFileChooser(ValueCallback<Uri> valueCallback,
                                            String acceptType, String capture) {
                    if (activity != null) {
                        activity.showOptions(valueCallback);
                    }

                }

                @Override
                public boolean onShowFileChooser(
                        WebView webView, ValueCallback<Uri[]> filePathCallback,
                        WebChromeClient.FileChooserParams fileChooserParams) {
                    if (activity != null) {
                        // Returning true tells the WebView that the app now owns filePathCallback.
                        // onActivityResult must therefore call it, even with an empty array.
                        activity.openFileChooserImplForAndroid5(filePathCallback);
                    }
                    return true;

                }

                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    // The page's location request is answered from the allow or deny dialog in
                    // askForLocation.
                    askForLocation(WebViewLoading.this, origin, callback);
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }
            });

            // webview 监测手机硬按键返回事件。
            mWebView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Back with no history finishes the activity on key down and returns false.
                    // Back with history consumes both down and up, but goes back only on down.
                    // Each such step decrements childcount; for example, 2 becomes 1, which shows
                    // the close button. Other keys return false.
                    if (keyCode == KeyEvent.KEYCODE_BACK && !((WebView) v).canGoBack()) {

                        if (activity != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            activity.finish();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                            return true;
                        }
                        ((WebView) v).goBack();
                        childcount--;

                        if (childcount == 1) {
                            Message message = new Message();
                            message.what = WEBVIEW_UPDATE_TITLE_BACK;
                            handler.sendMessage(message);
                        }
                        return true;
                    }

                    return false;
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The page stops loading and the view is cleared, then message 1 shows the
                    // load-failed toast.
                    view.stopLoading(); // 停止加载
                    view.clearView(); // 清除当前webview页面。
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling makes the WebView abandon the load instead of proceeding past the
                    // certificate error.
                    handler.cancel(); // 证书校验失败时不继续加载
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // An http or https link to a host other than the start URL's host goes to an
                    // external app through ACTION_VIEW, and true keeps it out of the WebView. The
                    // same also happens when the start URL has no host. For example, starting on
                    // host A, a link to host B opens externally, while another page on A loads
                    // here. Host matching ignores case, but a subdomain counts as a different
                    // host. Other schemes return false.
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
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
                    LorviRelLog.logInfo("shouldOverrideUrlLoading==childcount="+childcount);
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    LorviRelLog.logInfo("onPageStarted:url=" + url + "  Time:=" + TimeUtil.getCurrTime());

                    // Shows the loading indicator again for every page start, including in-page
                    // navigations.
                    waittingImage.startAnimation(showAnimation);
                    waittingImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    waittingImage.startAnimation(hideAnimation);
                    waittingImage.setVisibility(View.GONE);

                    // Each URL is recorded only once however often it finishes loading.
                    if (!urlList.contains(url)) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("viewTitle", view.getTitle());
                        map.put("viewUrl", url + "(" + view.getTitle() + ")");
                        urlList.add(url);

                        LorviRelLog.logInfo("onPageFinished:urlList=" + urlList);
                    }
                    // In mode 2, every finished page replaces both WeChat payloads with the
                    // current title, the finished URL and a fixed launcher image under
                    // PROXY_IP_HEAD. This overwrites whatever getShare stored earlier.
                    if (2 == formMainMenu) {
                        Log.i("sino", "title=" + title + ",url=" + url);
                        String imgURL = HttpPostOp.PROXY_IP_HEAD + "/point/shareImg/ic_launcher.png";
                        shareFriend = null;
                        shareZone = null;
                        shareFriend = new ShareContent(title, title, imgURL, url);
                        shareFriend.bigImageUrl = imgURL;
                        shareZone = new ShareContent(title, title, imgURL, url);
                        shareZone.bigImageUrl = imgURL;
                    }

                }

            });

            WebSettings webSettings = mWebView.getSettings();
            // JavaScript must be enabled for the bridge. DOM and database storage, the app cache
            // and geolocation are turned on for the page as well.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
            webSettings.setAppCacheMaxSize(1024 * 1024 * 50);
            webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
            // The database and app cache live in private app directories; the geolocation database
            // shares the database path.
            String dbPath = getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setDatabasePath(dbPath);
            String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
            webSettings.setAppCachePath(cacheDirPath);
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath(dbPath);
            // The suffix lets pages detect the app, and mode 1 appends a second marker. For
            // example, a base agent X becomes "X com.lorvirel.app;lorvirel.main.menu".
            String ua = webSettings.getUserAgentString();
            webSettings.setUserAgentString(ua + " com.lorvirel.app");
            if (formMainMenu == 1) {
                webSettings.setUserAgentString(webSettings.getUserAgentString() + ";lorvirel.main.menu");
            }
            LorviRelLog.logInfo("UserAgentString:" + webSettings.getUserAgentString());
            // Pages reach the bridge as the global androidAppJsObj, for example
            // androidAppJsObj.getShare(json).
            mWebView.addJavascriptInterface(new ServerHtmlJsInterface(linearlayoutShare), "androidAppJsObj");
            // Runs before loadUrl so that whatever it installs is in place for the first request.
            CookieUtil.setWebViewCookie(activity);
            // From API 21 the WebView rejects third-party cookies by default, so they are enabled
            // here explicitly.
            if (Build.VERSION.SDK_INT >= 21) {
                //Android5.0之后需要手动设置
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }


            // The Referer header is sent only with this first load; later navigations do not carry
            // it.
            Map<String, String> hd = new HashMap<String, String>();
            hd.put("Referer", "https://health-portal.example/disease");
            mWebView.loadUrl(this.url, hd);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch helper that supplies both extras initViews reads; formMainMenu 2 enables sharing and
     * 1 changes the user agent.
     */
    public static void gotoWebViewLoading(Context context, String url, int formMainMenu) {
        LorviRelLog.logInfo("WebViewLoading url=" + url);
        Intent intent = new Intent();
        intent.setClass(context, WebViewLoading.class);
        intent.putExtra("url", url);
        intent.putExtra("formMainMenu", formMainMenu);
        context.startActivity(intent);
    }

    private void wxShareResult(boolean isShare) {
        if (isShare) {
            // Calls the page's wxShareResult with '1' for success or '0' for failure; only success
            // hides the share panel.
            mWebView.loadUrl("javascript:wxShareResult('1')");
            linearlayoutShare.setVisibility(View.INVISIBLE);
        } else {
            mWebView.loadUrl("javascript:wxShareResult('0')");
        }
    }

    /**
     * Static, so it can be called without an instance reference. It reads the saved face result
     * and passes it to verifaceComparationResult inside single quotes; when no WebView is alive it
     * does nothing.
     */
    public static void forResult() {
        if (mWebView == null) return;
        String values = ApplicationSharedPreferences.getFaceResultInfo();
        Log.i("sino", "传值values=" + values);
        mWebView.loadUrl("javascript: verifaceComparationResult('" + values + "')");
    }

    /**
     * 弹出文字dialog
     */
    private void showJsAlertDialog(final String message) {
        // Posts to the UI thread, so it can be called from any thread. Each call builds a new
        // dialog from popup_jsalert and replaces alertDialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(WebViewLoading.this).createCommonDialog(R.layout.popup_jsalert);
                Window window = alertDialog.getWindow();
                TextView tv_ok = (TextView) window.findViewById(R.id.id_textview_popup_ok);
                TextView tv_message = (TextView) window.findViewById(R.id.tv_alert_message);
                tv_message.setText(message);

                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores the callback and shows the picker panel, rebinding all three buttons on each call.
     * Photograph and photo launch their intents and hide the panel. Cancel answers null and clears
     * the callback, so the page's pending request ends.
     */
    public void showOptions(ValueCallback<Uri> valueCallback) {
        mUploadMessage = valueCallback;
        findViewById(R.id.ll_file_input).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_file_input_photograph).setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCameraChooserImpl(mUploadMessage);
                        findViewById(R.id.ll_file_input).setVisibility(View.GONE);
                    }
                });
        findViewById(R.id.ll_file_input_photo).setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openFileChooserImpl(mUploadMessage);
                        findViewById(R.id.ll_file_input).setVisibility(View.GONE);
                    }
                });
        findViewById(R.id.tv_file_input_cancel).setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                        findViewById(R.id.ll_file_input).setVisibility(View.GONE);
                    }
                });
    }

    public void openCameraChooserImpl(ValueCallback<Uri> valueCallback) {
        // The capture path is built from the package install path, "pic_", the current millis and
        // ".jpg". EXTRA_OUTPUT tells the camera app to write the image there, and onActivityResult
        // turns the same path into the upload URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg";
        Uri uri = Uri.fromFile(new File(camPicFilePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CAMERACHOOSER_RESULTCODE);
    }

    public void openFileChooserImpl(ValueCallback<Uri> uploadMsgs) {
        // The argument is not used; the result is delivered to mUploadMessage, which showOptions
        // set beforehand.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsgs) {
        // Stores the callback before launching the chooser. The chooser wraps a GET_CONTENT intent
        // limited to openable images, and it is started through the static activity reference.
        mUploadMessageForAndroid5 = uploadMsgs;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CallbackActivity.CALL_BACK_DINGA_FINISH) { //电子签名结果(523)交给网页
            if (resultCode == 523 && data != null) {
                mWebView.loadUrl("javascript: getElectronicSignature('" + data.getStringExtra("signaReasult").replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025") + "')");
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or missing data delivers null, which ends the page's request with
            // no file.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == CAMERACHOOSER_RESULTCODE) {

            if (null == mUploadMessage) {
                return;
            }


            // A cancelled capture answers null and forgets the path. A successful capture delivers
            // a file URI for the saved path, then clears both the path and the callback.
            if (resultCode != RESULT_OK) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                camPicFilePath = null;
                return;
            }

            LorviRelLog.logInfo("camPicFilePath="+camPicFilePath);

            if(camPicFilePath!=null){
                Uri uri = Uri.fromFile(new File(camPicFilePath));
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
                camPicFilePath=null;
            }



        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) {
                return;
            }
            // A cancelled pick delivers an empty array rather than null to the multi-file
            // callback.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * 询问用户是否允许定位，按用户的选择回复页面
     */
    static void askForLocation(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be dismissed without a choice. Its title is the requesting origin.
        // Allow grants and deny refuses, and both pass retain false, so the choice is not
        // remembered and the page is asked again next time.
        new AlertDialog.Builder(activity)
                .setTitle(origin)
                .setMessage("是否允许获取位置信息？")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                }).show();
    }
}
