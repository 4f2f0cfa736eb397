/*
 * Hosts a WebView inside a fragment and bridges the loaded page to native features. The page calls
 * methods on the object registered as "androidAppJsObj". Most of those methods only post a code to
 * the fragment's Handler, which then updates the title bar, shows the share popup, or opens the
 * login, pay, online service, OCR or browser screens. Share data parsed from page JSON is kept in
 * fields that the popup's click handlers later read to run WeChat sharing on a worker thread.
 * WeChat share and pay results arrive through actionPerformed and are handed back to page
 * functions through javascript: URLs. initViews must run first, because it builds the popup, sets
 * the base URL and creates the WebView that the other members use.
 */
package com.lorvirel.app.main.homepage.view.fragment;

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
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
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
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ui.card.OcrScanInfoActivity;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The anonymous Handler subclass below holds an implicit reference to this fragment, and this
 * annotation silences the lint warning about that.
 */
@SuppressLint("HandlerLeak")
public class MultivariateFragment extends BaseFragment {
    /**
     * These are message codes for handler. The bare codes 3 to 7 that handleMessage also switches
     * on must stay distinct from these values and from GO_URL.
     */
    public static final int WEBVIEW_UPDATE_HEAD_TITLE = 1024;
    public static final int WEBVIEW_SHOW_SHARE_BUTTON = 2048;
    public static final int WEBVIEW_HIND_SHARE_BUTTON = 4096;
    public static final int WEBVIEW_ON_LINE_SERVICE = 1024 * 16;
    public static final int WEBVIEW_GET_OCR_SCAN_INFO = 1024 * 64;
    /**
     * Request code passed with the OcrScanInfoActivity launch, so the result can be matched to
     * that launch.
     */
    public static final int OCR_REQUEST_FINISH = 192;
    public static final int GO_URL = 193;
    /**
     * This field is static, so every instance of the class shares one WebView. onDestroy sets it
     * to null, so any code that reaches it after teardown must check for null.
     */
    public static X5WebView mWebView;
    /**
     * Parsed from BaseUrl in initViews and left null if parsing fails. When it is null, initWeb
     * loads the fixed home URL, and the host checks fall back to the host of mHomeUrl.
     */
    private URL mIntentUrl = null;
    private PopupWindow popShare = null;
    /**
     * Set when the page asks for login (code 6). onResume then refreshes the cookies and reloads
     * the page once, so the page sees the new session.
     */
    private boolean needReOnload = false;
    private ShareContent shareFriend = null;
    private ShareContent shareZone = null;
    private ShareContent shareQQ = null;
    private ShareContent shareSMS = null;
    private ShareUtil shareUtil;
    private User user;
    private ViewGroup mViewParent;

    private ProgressBar progressBar;
    private String title;
    /**
     * Path of the home page. It builds the first URL and the URL reloaded by close/goBack, and the
     * title bar is hidden whenever the current URL contains it.
     */
    private String index = "/SL_EFS/mweb/activity/2021/honorList/index.html";
    /**
     * Overwritten with the URL carried by each show/hide-share message. It is only used for the
     * home-page test in those two cases.
     */
    private String updateurl = BaseConstant.PROXY_IP_HEAD + index;
    ArrayList<String> urlList;
    private LinearLayout ilinearlayout_share;
    private LinearLayout button_share;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private Dialog dialog;
    private AlertDialog alertDialog;
    private static final String mHomeUrl = "https://www.homepage.example";
    /**
     * Set in initViews to PROXY_IP_HEAD plus index. The back button reloads it when the WebView
     * has no history left.
     */
    private String BaseUrl = "";



    /**
     * The no-argument Handler binds to the looper of the thread that constructs this fragment.
     * Bridge methods post codes here so that view and activity work runs on that thread rather
     * than on the thread that calls the bridge.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WEBVIEW_UPDATE_HEAD_TITLE:
                    //更新标题
                    title = (String) msg.obj;
                    // An empty or null page title leaves the previous title on screen.
                    if (!TextUtils.isEmpty(title)) {
                        tv_title.setText(title);
                    }
                    break;
                case WEBVIEW_SHOW_SHARE_BUTTON:
                    //显示分享按钮
                    updateurl = (String) msg.obj;
                    // On the home page the whole title bar is hidden, elsewhere it is shown. For
                    // example, a URL ending in ".../honorList/index.html?a=1" contains index, so
                    // the bar hides.
                    if (updateurl.contains(index)) {
                        rl_title.setVisibility(View.GONE);
                    } else {
                        rl_title.setVisibility(View.VISIBLE);
                    }
                    button_share.setVisibility(View.VISIBLE);
                    break;
                case WEBVIEW_HIND_SHARE_BUTTON:
                    //隐藏分享按钮
                    updateurl = (String) msg.obj;
                    if (updateurl.contains(index)) {
                        rl_title.setVisibility(View.GONE);
                    } else {
                        rl_title.setVisibility(View.VISIBLE);
                    }
                    button_share.setVisibility(View.GONE);
                    break;
                // The popup opens only when getShare(String) parsed both sections. The no-argument
                // getShare clears both fields before sending this code, so that path reaches the
                // error toast.
                case 3:
                    if (shareZone != null && shareFriend != null) {
                        startAnimation(ilinearlayout_share, popShare);
                    } else {
                        ToastUtil.toast(getActivity(), "分享数据有误！");
                    }
                    break;
                // close and goBack from the page both land here. They reload the home page rather
                // than stepping back through history.
                case 4:
                    mWebView.loadUrl(BaseConstant.PROXY_IP_HEAD + index);
                    break;
                case 5:
                    ToastUtil.toast("分享失败");
                    break;
                // The flag is set before leaving, so that onResume reloads the page with fresh
                // cookies when the user returns from login.
                case 6:
                    needReOnload = true;
                    LoginActivity.gotoLoginActivity(getActivity());
                    break;
                // msg.obj is the PayReq that goWeChatPay built on the bridge thread.
                case 7:
                    PayReq request = (PayReq) msg.obj;
                    sendPayReq(request);
                    break;
                case WEBVIEW_ON_LINE_SERVICE:
                    //打开在线客服
                    OnlineServiceActivity.gotoOnLineServiceActivity(getActivity());
                    break;
                // Passes the page's raw JSON unchanged under the extra "ocrJson". The result is
                // returned with request code OCR_REQUEST_FINISH.
                case WEBVIEW_GET_OCR_SCAN_INFO:
                    String ocrJson = (String) msg.obj;
                    Intent OcrIntent = new Intent();
                    OcrIntent.setClass(MainApplication.context, OcrScanInfoActivity.class);
                    OcrIntent.putExtra("ocrJson", ocrJson);
                    startActivityForResult(OcrIntent, OCR_REQUEST_FINISH);
                    break;
                // Opens the URL from the page in BrowerX5Activity, always passing the literal "3"
                // as the third argument.
                case GO_URL:
                    String gotoUrl = (String) msg.obj;
                    BrowerX5Activity.gotoBrowerX5Activity(getActivity(), gotoUrl, "3");
                    break;
            }
        }
    };

    /**
     * Plays the slide-in animation on the share panel and shows the popup at the bottom of the
     * window that holds that panel.
     */
    private void startAnimation(LinearLayout imageView, PopupWindow popupWindow) {
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in);
        imageView.startAnimation(loadAnimation);
        popupWindow.showAtLocation(imageView.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Creates an API object with no app id, then registers the configured id before sending, so
     * the request goes out under that id.
     */
    private void sendPayReq(PayReq request) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        final String APP_ID = "YOUR_WX_APP_ID";
        msgApi.registerApp(APP_ID);
        msgApi.sendReq(request);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_multivariate;
    }

    @Override
    public void initData() {

    }

    /**
     * Runs the refresh only after a login request. The flag is cleared first, so later resumes do
     * not reload again.
     */
    @Override
    public void onResume() {
        if (needReOnload) {
            needReOnload = false;
            CookieUtil.setX5WebViewCookie(getActivity());
            mWebView.reload();
        }
        super.onResume();
    }

    /**
     * Order matters here. Views and WeChat share setup come first. The event listener registered
     * here is removed in onDestroy. BaseUrl and mIntentUrl must be set before initWeb, which reads
     * them to choose the page and the trusted host.
     */
    @Override
    public void initViews() {
        button_share = (LinearLayout) findView(R.id.id_linearlayout_title_right);
        rl_title = (RelativeLayout) findView(R.id.id_linearlayout_title);
        tv_title = (TextView) findView(R.id.tv_brower_title);
        shareUtil = new ShareUtil(getActivity());
        shareUtil.api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
        shareUtil.api.registerApp("YOUR_WX_APP_ID");
        user = ((MainApplication)getActivity().getApplication()).getUser_2();
        EventsHandler.getIntance().registerListener(this);
        BaseUrl=BaseConstant.PROXY_IP_HEAD+index;
        // If the URL cannot be parsed, the exception is only printed and mIntentUrl stays null,
        // which makes initWeb use the fallback home URL.
        try {
            mIntentUrl = new URL(BaseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Build.VERSION.SDK is a string, so it is parsed. At level 11 or above, hardware
            // acceleration is enabled for the whole activity window, and a parse failure is caught
            // so the rest of init still runs.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        urlList = new ArrayList<String>();
        initShare();
        initWeb();
    }

    @Override
    public void initEventListener() {

    }

    /**
     * Builds a new ShareUtil, replacing the one made in initViews, and builds the share popup. The
     * fragment is the click listener for the popup's three buttons, which viewOnClick handles.
     */
    private void initShare() {
        shareUtil = new ShareUtil(getActivity());
        shareUtil.api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
        shareUtil.api.registerApp("YOUR_WX_APP_ID");

        popShare = new PopupWindow(getActivity());
        //弹出窗口的视图
        View shareView = getActivity().getLayoutInflater().inflate(R.layout.share_popupwindow, null);

        ilinearlayout_share = (LinearLayout) shareView.findViewById(R.id.id_linearlayout_share);
        //设置弹出窗口的尺寸
        popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击窗口外边窗口消失
        popShare.setBackgroundDrawable(new BitmapDrawable());
        //设置是否允许点击外部取消
        popShare.setFocusable(true);
        popShare.setOutsideTouchable(true);
        //设置窗口的布局管理器
        popShare.setContentView(shareView);

        //为窗口布局中的按钮设置监听器
        //分享按钮
        shareView.findViewById(R.id.id_linearlayout_share_wx).setOnClickListener(this);
        shareView.findViewById(R.id.id_linearlayout_share_friends).setOnClickListener(this);
        //取消按钮
        shareView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }


    /**
     * The left title button steps back in WebView history, or reloads BaseUrl when there is none.
     * The right button asks the page for share data. Each popup button dismisses the popup after
     * starting its share.
     */
    @Override
    public void viewOnClick(View view) {
        switch (view.getId()) {
            case R.id.id_linearlayout_title_left:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mWebView.removeAllViews();
                    mWebView.loadUrl(BaseUrl);
                }

                break;
            case R.id.id_linearlayout_title_right:
                sendMsgToWebview();
                break;
            case R.id.id_linearlayout_share_friends:
                //朋友圈
                shareToWxZone();
                // The panel's slide-in animation is cleared before dismissing, so it does not keep
                // running on the hidden view.
                if (popShare != null) {
                    ilinearlayout_share.clearAnimation();
                    popShare.dismiss();
                }
                break;
            case R.id.id_linearlayout_share_wx:
                //微信好友
                shareToFriend();
                if (popShare != null) {
                    ilinearlayout_share.clearAnimation();
                    popShare.dismiss();
                }
                break;

            case R.id.tv_share_cancel:
                if (popShare != null) {
                    ilinearlayout_share.clearAnimation();
                    popShare.dismiss();
                }
                break;
        }

    }

    /**
     * Posting to the WebView runs loadUrl on its own thread. The page function is expected to
     * answer by calling getShare on the bridge.
     */
    private void sendMsgToWebview() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript: originLorvirelShare()");
            }
        });
    }

    /**
     * Sharing runs on a new thread. A non-empty url sends a link share. Otherwise an image share
     * is sent, but only if both jpgUrl and bigImageUrl are non-empty; if not, the method returns
     * silently. Any exception, including a null shareFriend, is caught and reported with a toast.
     */
    private void shareToFriend() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null == shareUtil) {
                        shareUtil = new ShareUtil(getActivity());
                    }
                    if (!TextUtils.isEmpty(shareFriend.url)) {
                        boolean flag = shareUtil.sendShareToWxFriendsReq(getActivity(), shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
                        LorviRelLog.logError("shareToWxFriends res==" + flag);
                    } else {
                        if (TextUtils.isEmpty(shareFriend.jpgUrl) || TextUtils.isEmpty(shareFriend.bigImageUrl)) {
                            return;
                        }
                        // The final argument is true here and false in shareToWxZone, which is the
                        // only difference between the two image-share calls.
                        boolean flag = shareUtil.sendShareImageToWxReq(getActivity(), shareFriend.jpgUrl, shareFriend.bigImageUrl, true);
                        LorviRelLog.logError("shareToWxFriends res==" + flag);
                    }
                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();
    }

    /**
     * Same flow as shareToFriend but with shareZone. It does not recreate shareUtil, so it relies
     * on initShare having set it.
     */
    private void shareToWxZone() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(shareZone.url)) {
                        boolean flag = shareUtil.sendShareToWxReq(getActivity(), shareZone.title, shareZone.url, shareZone.content, shareZone.jpgUrl);
                        LorviRelLog.logError("shareToWx res==" + flag);
                    } else {
                        if (TextUtils.isEmpty(shareZone.jpgUrl) || TextUtils.isEmpty(shareZone.bigImageUrl)) {
                            return;
                        }
                        boolean flag = shareUtil.sendShareImageToWxReq(getActivity(), shareZone.jpgUrl, shareZone.bigImageUrl, false);
                        LorviRelLog.logError("shareToWx res==" + flag);
                    }
                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();
    }

    /**
     * Wires the two title-bar buttons to viewOnClick; the popup buttons are wired in initShare.
     */
    @Override
    public void initListener() {
        findView(R.id.id_linearlayout_title_right).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }

    /**
     * Receives events from EventsHandler after registration in initViews. A share result code of 0
     * counts as success and sends wxShareResult('1') to the page, and any other code sends '0'.
     * Pay results pass code and msg straight into the page call; for example, code 0 with msg "ok"
     * becomes wxPayResult('0','ok').
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        switch (event.getEventType()) {
            case ActionEvent.WX_SHARE_FINISH_EVENT:
                WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) event;
                LorviRelLog.logError("WX_SHARE_FINISH_EVENT" + wxShareFinishEvent.code + "wxShareFinishEvent.msg=" + wxShareFinishEvent.msg);
                if (mWebView != null) {
                    boolean result = false;
                    if (wxShareFinishEvent.code == 0) {
                        result = true;
                        ToastUtil.toast(getActivity(), "微信分享成功");
                    } else {
                        ToastUtil.toast(getActivity(), "微信分享失败");
                        result = false;
                    }
                    wxShareResult(result);
                }
                break;
            case ActionEvent.WX_PAY_FINISH_EVENT:
                WxPayFinishEvent wxPayFinishEvent = (WxPayFinishEvent) event;
                if (mWebView != null) {
                    LorviRelLog.e("sino", "WxPayFinishEvent==" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg);
                    mWebView.loadUrl("javascript:wxPayResult('" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg + "')");
                }
                break;
        }
    }

    /**
     * Creates the WebView, adds it full-size to the webView1 container, installs the clients,
     * settings and bridge, then loads the start page. Everything sits in one try block, so a
     * failure part-way leaves the later steps undone and only prints the stack trace.
     */
    private void initWeb() {
        try {
            mWebView = new X5WebView(getActivity(), null);
            mViewParent = (ViewGroup) findView(R.id.webView1);
            mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LorviRelLog.logInfo("shouldOverrideUrlLoading url=" + url);
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    String trustedHost = mIntentUrl != null ? mIntentUrl.getHost() : Uri.parse(mHomeUrl).getHost();
                    if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                            && (trustedHost == null || !trustedHost.equalsIgnoreCase(uri.getHost()))) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LorviRelLog.logInfo("mWebView.loadUrl onPageStarted=" + url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LorviRelLog.logInfo("mWebView onPageFinished url=" + url);
                    super.onPageFinished(view, url);
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Closes the loading dialog once a page reports full progress.
                    if (newProgress == 100) {
                        waitClose();
                    }
                }

                // These fields hold the full-screen state between onShowCustomView and
                // onHideCustomView: the SDK's callback, the full-screen view, and the view it
                // replaced.
                IX5WebChromeClient.CustomViewCallback callback;
                View myVideoView;
                View myNormalView;

                @Override
                public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                    return super.onJsConfirm(arg0, arg1, arg2, arg3);
                }

                // Swaps the activity's web_filechooser FrameLayout for the full-screen view inside
                // the same parent. It needs that id to exist in the hosting activity's layout.
                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    int WebChromeClientView = com.lorvirel.app.R.id.web_filechooser;
                    FrameLayout normalView = (FrameLayout) getActivity().findViewById(WebChromeClientView);
                    ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                    viewGroup.removeView(normalView);
                    viewGroup.addView(view);
                    myVideoView = view;
                    myNormalView = normalView;
                    callback = customViewCallback;
                }

                // Tells the SDK that the custom view is hidden, clears the callback so this runs
                // once per show, and puts the saved normal view back in place of the video view.
                @Override
                public void onHideCustomView() {
                    if (callback != null) {
                        callback.onCustomViewHidden();
                        callback = null;
                    }
                    if (myVideoView != null) {
                        ViewGroup viewGroup = (ViewGroup) myVideoView.getParent();
                        viewGroup.removeView(myVideoView);
                        viewGroup.addView(myNormalView);
                    }
                }

                // Shows the message in the app's own dialog and confirms at once. Returning true
                // suppresses the default alert, so the page script continues without waiting for
                // the user.
                @Override
                public boolean onJsAlert(WebView arg0, String arg1, String arg2,
                                         JsResult arg3) {
                    /**
                     * 这里写入你自定义的window alert
                     */
                    showJsAlertDialog(arg2);
                    arg3.confirm();
                    return true;
                }

                // Forwards each page title to handler, which sets it on the title bar when it is
                // non-empty.
                @Override
                public void onReceivedTitle(WebView arg0, String arg1) {
                    Message msg = new Message();
                    msg.what = WEBVIEW_UPDATE_HEAD_TITLE;
                    msg.obj = arg1;
                    handler.sendMessage(msg);
                    LorviRelLog.logInfo("当前webview title="+arg1);
                    super.onReceivedTitle(arg0, arg1);
                }

                // Grants location only when the requesting origin's host equals the trusted host.
                // The false retain flag means the decision is not stored, so this runs again on
                // each request.
                @Override
                public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback callback) {
                    String trustedHost = mIntentUrl != null ? mIntentUrl.getHost() : Uri.parse(mHomeUrl).getHost();
                    callback.invoke(s, trustedHost != null && trustedHost.equalsIgnoreCase(Uri.parse(s).getHost()), false);
                    super.onGeolocationPermissionsShowPrompt(s, callback);
                }
            });
            // Asks the user about each download. Both buttons only show a toast, and nothing in
            // this listener starts the download.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                    LorviRelLog.logInfo("url: " + url);
                    new AlertDialog.Builder(getActivity())
                            .setTitle("是否允许下载！")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                //点击“允许”后的操作
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(getActivity(), "允许", Toast.LENGTH_LONG).show();

                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                //点击“拒绝”后的操作
                                public void onClick(DialogInterface dialog, int which) {
                                    Toast.makeText(getActivity(), "拒绝", Toast.LENGTH_SHORT).show();

                                }
                            }).show();
                }
            });
            WebSettings webSetting = mWebView.getSettings();
            CookieUtil.setX5WebViewCookie(getActivity());
            webSetting.setAllowFileAccess(true);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setSupportZoom(true);
            webSetting.setBuiltInZoomControls(false);
            webSetting.setUseWideViewPort(true);
            webSetting.setSupportMultipleWindows(false);
            webSetting.setDomStorageEnabled(true);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setGeolocationEnabled(true);
            // 52428800 bytes is 50 × 1024 × 1024, so the app cache is capped at 50 MB.
            webSetting.setAppCacheMaxSize(52428800L);
            webSetting.setDatabaseEnabled(true);
            // The database, app cache and geolocation stores use app-private directories created
            // by getDir.
            webSetting.setDatabasePath(getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
            webSetting.setAppCachePath(getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
            webSetting.setGeolocationDatabasePath(getActivity().getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
            // usePlugin模式下，JS、Flash的各种触发操作均受限制，只有经过用户确认后才可生效
            webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
            // Caching is disabled when more than 60 seconds have passed since the stored time.
            // Both branches store currentTime, so the 60-second window restarts each time the
            // WebView is built.
            long currentTime = System.currentTimeMillis();
            if (needLean(currentTime)) {
                webSetting.setAppCacheEnabled(false);
                webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
                LorviRelLog.logError("currentTime-true=" + currentTime);
            } else {
                webSetting.setAppCacheEnabled(true);
                webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
                ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
                LorviRelLog.logError("currentTime-false=" + currentTime);
            }
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setDefaultTextEncodingName("utf-8");
            //开启database storage API功能
            webSetting.setDatabaseEnabled(true);
            //设置WebView的user-agent，网页可以通过 navigator.userAgent获得user-agent，用于区分是app内打开的还是普通浏览器打开的
            String ua = webSetting.getUserAgentString();
            // The package name is appended directly to the existing UA string, so pages detect the
            // app by a substring match.
            webSetting.setUserAgentString(ua + "com.lorvirel.app");
            // The page sees this object as window.androidAppJsObj. Only the methods annotated
            // @JavascriptInterface are callable from script.
            mWebView.addJavascriptInterface(new ServerHtmlJsInterface(), "androidAppJsObj");
            // A null mIntentUrl means BaseUrl could not be parsed, so the fixed home URL is loaded
            // instead.
            if (mIntentUrl == null) {
                mWebView.loadUrl("https://www.homepage.example");
            } else {
                mWebView.loadUrl(mIntentUrl.toString());
                LorviRelLog.logInfo("mIntentUrl" + mIntentUrl);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要清理缓存
     */
    private boolean needLean(long currentTime) {
        // Computes whole seconds since the stored time using integer division. For example, 90,000
        // ms gives 90, which is above 60, so the result is true; 60,999 ms gives 60, so the result
        // is false.
        long dept = (currentTime - ApplicationSharedPreferences.getNeedCleanCacheTime()) / 1000;
        LorviRelLog.logError("dept=" + dept + "   currentTime =" + currentTime + "   oldtime=" + ApplicationSharedPreferences.getNeedCleanCacheTime());
        if (dept > 60) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the methods the page calls through the bridge. Most only post a code to handler so
     * that UI work runs on its thread. sendSms and call start activities directly.
     */
    private final class ServerHtmlJsInterface {

        public ServerHtmlJsInterface() {
        }

        /**
         * close and goBack both send code 4, which reloads the home page.
         */
        @JavascriptInterface
        public void close() {
            LorviRelLog.logInfo("close");
            handler.sendEmptyMessage(4);
        }

        @JavascriptInterface
        public void goBack() {
            LorviRelLog.logInfo("goBack");
            handler.sendEmptyMessage(4);
        }

        /**
         * Clears all four share fields and then sends code 3. With both fields null, handler shows
         * the share-data error toast instead of the popup.
         */
        @JavascriptInterface
        public void getShare() {
            shareFriend = null;
            shareQQ = null;
            shareSMS = null;
            shareZone = null;
            handler.sendEmptyMessage(3);
        }

        /**
         * Opens the SMS app with a new message addressed to number, using an smsto: URI; it does
         * not send anything itself.
         */
        @JavascriptInterface
        public void sendSms(String number) {
            LorviRelLog.logInfo("sendSms_number=" + number);
            Uri smsToUri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            startActivity(intent); //启动短信应用程序
        }

        /**
         * ACTION_DIAL only opens the dialer with the number filled in; the user still places the
         * call. FLAG_ACTIVITY_NEW_TASK starts it as a new task.
         */
        @JavascriptInterface
        public void call(String number) {
            LorviRelLog.logInfo("call_number=" + number);
            Intent sendIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //启动
            startActivity(sendIntent);
        }

        @JavascriptInterface
        public void getShare(String shareJson) {
            LorviRelLog.logInfo("getShare:data=" + shareJson);
            try {
                shareFriend = null;
                shareZone = null;
                JSONObject shareJSONObject = new JSONObject(shareJson);
                JSONObject paramJSONObject = shareJSONObject.getJSONObject("param");
                if (!paramJSONObject.isNull("shareFriend")) {
                    JSONObject shareFriendJSONObject = paramJSONObject.getJSONObject("shareFriend");
                    String title = shareFriendJSONObject.getString("share_title");
                    String content = shareFriendJSONObject.getString("share_content");
                    String jpgUrl = shareFriendJSONObject.getString("image_base64");
                    String url = shareFriendJSONObject.getString("share_url");
                    shareFriend = new ShareContent(title, content, jpgUrl, url);
                }
                if (!paramJSONObject.isNull("shareZone")) {
                    JSONObject shareZoneJSONObject = paramJSONObject.getJSONObject("shareZone");
                    String title = shareZoneJSONObject.getString("share_title");
                    String content = shareZoneJSONObject.getString("share_content");
                    String jpgUrl = shareZoneJSONObject.getString("image_base64");
                    String url = shareZoneJSONObject.getString("share_url");
                    shareZone = new ShareContent(title, content, jpgUrl, url);
                }
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                handler.sendEmptyMessage(5);
            }

        }

        @JavascriptInterface
        public void loginReq() {
            // Code 6 sets needReOnload and opens the login screen.
            handler.sendEmptyMessage(6);
        }


        @JavascriptInterface
        public int checkInstallerWeChat() {
            /**
             * 0 is false
             * 1 is true
             */
            if (getActivity() == null||ShareUtil.IsWxExist(getActivity())) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * 此函数只调起微信支付，appId与partnerId使用本地配置
         */
        @JavascriptInterface
        public void goWeChatPay(String appid, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
            LorviRelLog.logInfo("wxPayReq:appId=" + appid
                    + ",partnerId=" + partnerId
                    + ",prepayId=" + prepayId
                    + ",nonceStr=" + nonceStr
                    + ",timeStamp=" + timeStamp
                    + ",sign=" + sign);//微信
            // The appid and partnerId arguments are only logged; the request uses the locally
            // configured values. prepayId, nonceStr, timeStamp and sign come from the page, and
            // packageValue is the fixed "Sign=WXPay". Code 7 sends the request through sendPayReq.
            PayReq request = new PayReq();
            request.appId = "YOUR_WX_APP_ID";
            request.partnerId = "YOUR_WX_PARTNER_ID";
            request.prepayId = prepayId;
            request.packageValue = "Sign=WXPay";
            request.nonceStr = nonceStr;
            request.timeStamp = timeStamp;
            request.sign = sign;
            Message msg = new Message();
            msg.what = 7;
            msg.obj = request;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void gotoRobotservice() {
            // Code WEBVIEW_ON_LINE_SERVICE opens OnlineServiceActivity from handler.
            LorviRelLog.logInfo("打开在线客服");
            Message msg = new Message();
            msg.what = WEBVIEW_ON_LINE_SERVICE;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void getOcrScanInfo(String ocrJson) {
            LorviRelLog.logInfo("请求ocr扫描获取信息" + ocrJson);
            // Takes a pooled Message. The OCR JSON travels to handler unchanged as msg.obj.
            Message msg = Message.obtain();
            msg.what = WEBVIEW_GET_OCR_SCAN_INFO;
            msg.obj = ocrJson;
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void gotoUrl(String url) {
            LorviRelLog.logInfo("gotoUrl:url=" + url);
            // Code GO_URL makes handler open the given URL in BrowerX5Activity.
            Message msg = Message.obtain();
            msg.what = GO_URL;
            msg.obj = url;
            handler.sendMessage(msg);
        }

    }

    /**
     * Reports a share result to the page as the string '1' for success or '0' for failure.
     */
    private void wxShareResult(boolean result) {
        if (result) {
            mWebView.loadUrl("javascript:wxShareResult('1')");
        } else {
            mWebView.loadUrl("javascript:wxShareResult('0')");
        }
    }

    public void showWaitCanelable() {
        // Returns early while a loading dialog is already showing, so repeated calls do not stack
        // dialogs. It builds the dialog on the UI thread with MainActivity.activity as the
        // context.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                dialog = createCanelableLoadingDialog(MainActivity.activity, null);
                if (dialog != null) {
                    dialog.show();
                }
            }
        });

    }

    public void waitClose() {
        // Skips the dismiss when the main activity is gone or finishing. Otherwise it dismisses
        // the current loading dialog on the UI thread, if one is showing.
        if (MainActivity.activity == null) {
            return;
        }
        if (MainActivity.activity.isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    public Dialog createCanelableLoadingDialog(Context context, String msg) {
        // Returns null when MainActivity.activity is null, and callers check for that. Otherwise
        // it inflates the loading layout, starts the spinner animation and wraps the layout in a
        // cancelable LoadingDialog-styled Dialog.
        if (MainActivity.activity == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View vLoadingDialogView = inflater.inflate(R.layout.linearlayout_loading_dialog, null);
        LinearLayout linearlayoutLoading = (LinearLayout) vLoadingDialogView.findViewById(R.id.id_linearlayout_loading);
        ImageView imageViewLoading = (ImageView) vLoadingDialogView.findViewById(R.id.id_imageview_loading);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        imageViewLoading.startAnimation(loadingAnimation);
        Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(linearlayoutLoading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return loadingDialog;
    }

    /**
     * 自定义Dialog
     */
    private void showJsAlertDialog(final String message) {
        // Builds the dialog from popup_jsalert on the UI thread and fills in the page's message.
        // OK dismisses whatever alertDialog holds at click time, which is the most recently
        // created dialog.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager dialogManager = new DialogManager(getActivity());
                alertDialog = dialogManager.createCommonDialog(R.layout.popup_jsalert);

                Window dialogWindow = alertDialog.getWindow();
                // A fully transparent window background leaves only the layout's own shape
                // visible.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                TextView textViewOk = (TextView) dialogWindow.findViewById(R.id.id_textview_popup_ok);
                TextView tv_message = (TextView) dialogWindow.findViewById(R.id.tv_alert_message);
                tv_message.setText(message);
                textViewOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, cookies are re-applied and the page
        // reloads.
        if (!hidden) {
            if (mWebView != null) {
                CookieUtil.setX5WebViewCookie(getActivity());
                mWebView.reload();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Stops receiving share and pay events first. The WebView is detached, destroyed and set
        // to null only when it still has a parent.
        EventsHandler.getIntance().removeListener(this);
        if (mWebView != null && mWebView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
            viewGroup.removeView(mWebView);
            mWebView.destroy();
            mWebView =null;
        }
        super.onDestroy();
    }
}
