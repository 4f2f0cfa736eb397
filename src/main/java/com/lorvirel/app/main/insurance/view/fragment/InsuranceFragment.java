/*
 * Hosts the insurance section's H5 pages inside an X5 web view and connects them to native
 * features. initViews builds the share popup and then the web view, whose clients track the
 * current page URL, reroute links and pass page titles to the handler. Page JavaScript calls the
 * androidAppJsObj bridge, which checks the current page's host with isTrustedUrl for most actions
 * and posts messages to the handler, so sharing, login, payment, customer service and OCR scanning
 * run on the handler's thread. Results return to the page as javascript: calls, from
 * onActivityResult and from share and pay events delivered to actionPerformed.
 */
package com.lorvirel.app.main.insurance.view.fragment;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * main页面
 * 保险页面，内嵌h5页面
 */
public class InsuranceFragment extends BaseFragment {
    /**
     * Request code for the OCR scan activity; onActivityResult only acts on results that carry
     * this code.
     */
    public static final int OCR_REQUEST_FINISH = 192;
    /**
     * Handler message codes used by the web view and the bridge; none of them collides with the
     * literal codes 3 to 7 in handleMessage.
     */
    public static final int WEBVIEW_GET_OCR_SCAN_INFO = 65536;
    public static final int WEBVIEW_HIND_SHARE_BUTTON = 4096;
    public static final int WEBVIEW_ON_LINE_SERVICE = 16384;
    public static final int WEBVIEW_SHOW_SHARE_BUTTON = 2048;
    public static final int WEBVIEW_UPDATE_HEAD_TITLE = 1024;
    /**
     * Loaded when the start URL can't be built, and also one of the hosts that isTrustedUrl
     * accepts.
     */
    private static final String mHomeUrl = "https://www.insurer.example";
    /**
     * Static, so the instance can be reached outside this fragment; onDestroy detaches it,
     * destroys it and sets it to null.
     */
    public static X5WebView mWebView;
    ArrayList<String> urlList;
    private URL mIntentUrl = null;
    private LinearLayout button_share;
    private LinearLayout ilinearlayout_share;
    private PopupWindow popShare = null;
    /**
     * Set when the page opens the login screen; onResume then refreshes cookies and reloads the
     * page once.
     */
    private boolean needReOnload = false;
    /**
     * Share payloads filled by the bridge's getShare; message 3 opens the popup only when both
     * shareFriend and shareZone are set.
     */
    private ShareContent shareFriend = null;
    private ShareContent shareZone = null;
    private ShareContent shareQQ = null;
    private ShareContent shareSMS = null;
    private String title;
    private TextView tv_title;
    private Dialog dialog;
    private RelativeLayout rl_title;
    private ProgressBar progressBar;
    /**
     * Path of the product landing page; any URL containing it counts as the landing page when the
     * title bar and bottom bar are toggled.
     */
    private String index = "/SL_EFS/mweb/product/index.html";
    private String updateurl = BaseConstant.PROXY_IP_HEAD + index;
    private ShareUtil shareUtil;
    private User user;
    private AlertDialog alertDialog;
    private ViewGroup mViewParent;
    private String BaseUrl = "";
    /**
     * URL of the page now loading, written in onPageStarted and read by the bridge gate; volatile
     * so that bridge calls made on another thread see the latest write. It starts as the proxy
     * head, which is itself on the isTrustedUrl list.
     */
    private volatile String pageUrl = BaseConstant.PROXY_IP_HEAD;
    /**
     * Created while the fragment is constructed, so messages sent from bridge callbacks do their
     * UI work on that thread and not on the caller's thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            String ocrScanInfo;
            switch (msg.what) {

                // 3: open the share popup only if getShare filled both targets. The no-argument
                // getShare clears them, so that path always ends in the error toast.
                case 3:
                    if (shareZone == null || shareFriend == null) {
                        ToastUtil.toast(getActivity(), "分享数据有误！");
                        return;
                    }
                    startAnimation(ilinearlayout_share, popShare);
                    return;
                // 4: sent by both close and goBack; returns to the landing page and shows bottom
                // tab 2.
                case 4:
                    mWebView.loadUrl(BaseConstant.PROXY_IP_HEAD + index);
                    ((MainActivity) getActivity()).showBottomView(2);
                    return;
                case 5:
                    ToastUtil.toast("分享失败");
                    return;
                // 6: remembers to reload after login, so the page picks up the new session cookies
                // in onResume.
                case 6:
                    needReOnload = true;
                    LoginActivity.gotoLoginActivity(getActivity());
                    return;
                // Title from onReceivedTitle; a null or empty title leaves the current header text
                // in place.
                case WEBVIEW_UPDATE_HEAD_TITLE:
                    title = (String) msg.obj;
                    if (!TextUtils.isEmpty(title)) {
                        tv_title.setText(title);
                    }
                    return;
                // Both share-button messages carry a URL. On the landing page the header hides and
                // the bottom bar shows; on any other page it is the reverse. The two cases differ
                // only in the share button's visibility.
                case WEBVIEW_HIND_SHARE_BUTTON://隐藏分享按钮
                    updateurl = (String) msg.obj;
                    if (updateurl.contains(index)) {
                        rl_title.setVisibility(View.GONE);
                        if (MainActivity.activity != null) {
                            ((MainActivity) getActivity()).showBottomView(2);
                        }

                    } else {
                        rl_title.setVisibility(View.VISIBLE);
                        if (MainActivity.activity != null) {
                            ((MainActivity) getActivity()).hideBottomView();
                        }
                    }
                    button_share.setVisibility(View.GONE);
                    return;
                case WEBVIEW_SHOW_SHARE_BUTTON://显示分享按钮
                    updateurl = (String) msg.obj;
                    if (updateurl.contains(index)) {
                        rl_title.setVisibility(View.GONE);
                        if (MainActivity.activity != null) {
                            ((MainActivity) getActivity()).showBottomView(2);
                        }
                    } else {
                        rl_title.setVisibility(View.VISIBLE);
                        if (MainActivity.activity != null) {
                            ((MainActivity) getActivity()).hideBottomView();
                        }
                    }
                    button_share.setVisibility(View.VISIBLE);
                    return;
                // 7: the PayReq built by goWeChatPay is handed to the WeChat SDK here.
                case 7://发起微信支付
                    PayReq req = (PayReq) msg.obj;
                    sendPayReq(req);
                    return;
                case WEBVIEW_ON_LINE_SERVICE:
                    OnlineServiceActivity.gotoOnLineServiceActivity(getActivity());
                    return;
                // The raw JSON from the page goes to the OCR activity as the ocrJson extra; its
                // result comes back through onActivityResult under OCR_REQUEST_FINISH.
                case WEBVIEW_GET_OCR_SCAN_INFO:
                    ocrScanInfo = (String) msg.obj;
                    Intent intent = new Intent();
                    intent.setClass(MainApplication.context, OcrScanInfoActivity.class);
                    intent.putExtra("ocrJson", ocrScanInfo);
                    startActivityForResult(intent, OCR_REQUEST_FINISH);
                    return;
            }


        }

        ;


    };


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_main_insurance;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        if (needReOnload) {
            // Cleared before the reload so that it happens only once per login round trip.
            needReOnload = false;
            CookieUtil.setX5WebViewCookie(getActivity());
            mWebView.reload();
        }
        super.onResume();
    }

    /**
     * Tells whether more than 60 whole seconds have passed since the stored cache timestamp.
     * Milliseconds are divided by 1000 with integer division, so a gap of 60,999 ms gives 60 and
     * returns false, while 61,000 ms gives 61 and returns true.
     */
    private boolean needLean(long currentime) {
        long currentTime = currentime;
        long time = (currentTime - ApplicationSharedPreferences.getNeedCleanCacheTime()) / (1000);
        LorviRelLog.logError("dept=" + time + "   currentTime =" + currentTime + "   oldtime=" + ApplicationSharedPreferences.getNeedCleanCacheTime());
        return time > 60;
    }

    /**
     * 本应用自己的页面（服务器、支付及门户域名）；只有这些页面可用原生接口
     */
    public static boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) return false;
        // PROXY_IP_HEAD is parsed the same way as the other entries, so only its host part takes
        // part in the match.
        String[] trusted = {BaseConstant.PROXY_IP_HEAD, mHomeUrl, "https://pay.example", "https://pay-test.example",
                "https://portal.example", "https://portal-test.example"};
        for (String t : trusted) {
            if (host.equalsIgnoreCase(Uri.parse(t).getHost())) return true;
        }
        return false;
    }

    @Override
    public void initViews() {
        button_share = (LinearLayout) findView(R.id.id_linearlayout_title_right);
        rl_title = (RelativeLayout) findView(R.id.id_linearlayout_title);
        tv_title = (TextView) findView(R.id.tv_brower_title);
        // initShare, called below, builds another ShareUtil and replaces this one.
        shareUtil = new ShareUtil(getActivity());
        shareUtil.api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
        shareUtil.api.registerApp("YOUR_WX_APP_ID");
        user = ((MainApplication) getActivity().getApplication()).getUser_2();
        EventsHandler.getIntance().registerListener(this);
        // Start page: the proxy head plus the landing-page path. The back button also returns here
        // when the web history is empty.
        BaseUrl = BaseConstant.PROXY_IP_HEAD + index;

        try {
            // If the URL is malformed, mIntentUrl stays null and initWeb loads mHomeUrl instead.
            mIntentUrl = new URL(BaseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Build.VERSION.SDK holds the API level as a string; any parse failure is swallowed
            // and the window keeps its current flags.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }

        urlList = new ArrayList<String>();

        // The share popup is built before the web view starts loading, so popShare and
        // ilinearlayout_share already exist when a page asks to share.
        initShare();
        initWeb();
    }

    private void initWeb() {

        try {
            // The web view is created in code and added to the webView1 container, filling it in
            // both directions.
            mWebView = new X5WebView(getActivity(), null);
            mViewParent = (ViewGroup) findView(R.id.webView1);
            mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    // Recorded first, so that bridge calls from the new page are checked against
                    // that page's own host.
                    pageUrl = s;
                    // When the cookie helper reports that a refresh is due, the cookies are
                    // rewritten and the start URL is loaded again.
                    if (CookieUtil.isNeedrefresh(InsuranceFragment.this.getActivity())){
                        CookieUtil.setX5WebViewCookie(InsuranceFragment.this.getActivity());
                        mWebView.loadUrl(mIntentUrl.toString());
                        mWebView.reload();
                    }
                    // Application-wide flag: the web cache is cleared once, then the flag is reset
                    // so later pages keep their cache.
                    if (MainApplication.context.isRefreshPicture) {
                        mWebView.clearCache(true);
                        MainApplication.context.isRefreshPicture = false;
                    }
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LorviRelLog.logInfo(url);
                    if (BaseConstant.needProxy) {
                        if (url.startsWith("https://pay.example")) {
                            String tempurl = url.replace("https://pay.example", BaseConstant.PROXY_IP_HEAD);
                            if (tempurl.startsWith(BaseConstant.PROXY_IP_HEAD)) {
                                view.loadUrl(tempurl);
                                return true;
                            }

                        }
                        if (url.startsWith("https://pay-test.example")) {
                            String tempurl = url.replace("https://pay-test.example", BaseConstant.PROXY_IP_HEAD);
                            if (tempurl.startsWith(BaseConstant.PROXY_IP_HEAD)) {
                                view.loadUrl(tempurl);
                                return true;
                            }

                        }
                        if (url.startsWith("https://portal.example")) {
                            String tempurl = url.replace("https://portal.example", BaseConstant.PROXY_IP_HEAD);
                            if (tempurl.startsWith(BaseConstant.PROXY_IP_HEAD)) {
                                view.loadUrl(tempurl);
                                return true;
                            }

                        }
                        if (url.startsWith("https://portal-test.example")) {
                            String tempurl = url.replace("https://portal-test.example", BaseConstant.PROXY_IP_HEAD);
                            if (tempurl.startsWith(BaseConstant.PROXY_IP_HEAD)) {
                                view.loadUrl(tempurl);
                                return true;
                            }

                        }
                    }


                    // Checks run in order: proxy-head URLs first, then app schemes handed to other
                    // apps, then everything else, which loads in this view.
                    if (url.startsWith(BaseConstant.PROXY_IP_HEAD)) {
                        view.loadUrl(url);
                        return false;
                    }
                    // Payment-app, dialer and similar links go to another app through
                    // MainActivity.activity. When that is null the method returns false and the
                    // view handles the URL itself. A failed start, such as no app for the scheme,
                    // is swallowed and the link still counts as handled.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {

                            LorviRelLog.logInfo("调用支付宝");
                            if (MainActivity.activity == null) return false;
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            MainActivity.activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                        return true;
                    } else if (url.startsWith("tel:")) {
                        try {
                            LorviRelLog.logInfo("调用打电话");
                            if (MainActivity.activity == null) return false;
                            // 跳转到拨号键盘
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            MainActivity.activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                        return true;
                    } else if ((url.startsWith("http:") || url.startsWith("https:")) && url.contains(".taobao.com")) {

                        try {
                            LorviRelLog.logInfo("调用支付宝，淘宝支付");
                            if (MainActivity.activity == null) return false;
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            MainActivity.activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                        return true;
                    } else if (url.startsWith("snssdk143:")) {
                        try {
                            LorviRelLog.logInfo("调用头条，头条支付");
                            if (MainActivity.activity == null) return false;
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            MainActivity.activity.startActivity(intent);
                        } catch (Exception e) {

                        }
                        return true;
                    } else {

                        // Any other URL, including unknown custom schemes, is loaded into this
                        // same view.
                        mWebView.loadUrl(url);
                        return true;
                    }
                }

            });
            mWebView.setWebChromeClient(

                    new WebChromeClient() {

                        IX5WebChromeClient.CustomViewCallback callback;
                        private View myVideoView;
                        private View myNormalView;

                        ;

                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // Full progress closes the loading dialog that showWaitCanelable
                            // opened.
                            if (newProgress == 100) {
                                waitClose();
                            }
                        }

                        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                            return super.onJsConfirm(view, url, message, result);
                        }

                        ;

                        // 全屏播放
                        @Override
                        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                            // Fullscreen video: the web_filechooser frame is swapped out of its
                            // parent for the player view. Both views and the callback are kept so
                            // that onHideCustomView can swap them back.
                            FrameLayout normalView = (FrameLayout) getActivity().findViewById(R.id.web_filechooser);
                            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
                            viewGroup.removeView(normalView);
                            viewGroup.addView(view);
                            myVideoView = view;
                            myNormalView = normalView;
                            callback = customViewCallback;
                        }


                        // 全屏播放退出
                        @Override
                        public void onHideCustomView() {
                            // Tells the engine that the custom view is gone, then drops the
                            // callback so it can't be invoked twice.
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

                        @Override
                        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                            // The page's alert is shown as a native dialog, and the result is
                            // confirmed at once so the script continues without waiting for the
                            // tap.
                            showJsAlertDialog(message);
                            result.confirm();
                            return true;
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            // The title goes through the handler so that the header is updated on
                            // the handler's thread.
                            Message msg = new Message();
                            msg.what = WEBVIEW_UPDATE_HEAD_TITLE;
                            msg.obj = title;
                            handler.sendMessage(msg);
                            LorviRelLog.logInfo("当前webview title=" + title);
                            super.onReceivedTitle(view, title);
                        }

                        @Override
                        public void onGeolocationPermissionsShowPrompt(String origin,
                                                                       GeolocationPermissionsCallback callback) {
                            // Location is granted only when the origin's host passes isTrustedUrl.
                            // The false third argument means the choice isn't remembered, so each
                            // request is decided again.
                            callback.invoke(origin, isTrustedUrl(origin), false);
                            super.onGeolocationPermissionsShowPrompt(origin, callback);
                        }
                    });

            mWebView.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    LorviRelLog.logInfo("url: " + url);
                    // Each download asks the user first. Both buttons only show a toast naming the
                    // choice; no download is started here.
                    new AlertDialog.Builder(InsuranceFragment.this.getActivity())
                            .setTitle("是否允许下载！")
                            .setPositiveButton("允许",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Toast.makeText(InsuranceFragment.this.getActivity(), "允许", Toast.LENGTH_LONG).show();
                                        }
                                    })
                            .setNegativeButton("拒绝",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Toast.makeText(InsuranceFragment.this.getActivity(), "拒绝", Toast.LENGTH_SHORT).show();
                                        }
                                    }).show();
                }
            });
            final WebSettings setting = mWebView.getSettings();
            // Cookies are written before the first load so that the start page receives the
            // session.
            CookieUtil.setX5WebViewCookie(InsuranceFragment.this.getActivity());
            setting.setAllowFileAccess(true);
            setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setSupportZoom(true);
            setting.setBuiltInZoomControls(false);
            setting.setUseWideViewPort(true);
            setting.setSupportMultipleWindows(false);

            setting.setDomStorageEnabled(true);
            setting.setJavaScriptEnabled(true);
            setting.setGeolocationEnabled(true);
            // 52428800 bytes is 50 × 1024 × 1024, a 50 MB limit on the application cache.
            setting.setAppCacheMaxSize(52428800L);
            setting.setDatabaseEnabled(true);
            setting.setDatabasePath(this.getActivity().getApplicationContext().getDir("database", 0).getPath());
            setting.setAppCachePath(this.getActivity().getApplicationContext().getDir("cache", 0).getPath());
            setting.setGeolocationDatabasePath(this.getActivity().getApplicationContext().getDir("geolocation", 0)
                    .getPath());
            setting.setPluginState(WebSettings.PluginState.ON_DEMAND);
            long currentTime = System.currentTimeMillis();

            // Cache mode depends on the time since the stored timestamp. Over 60 seconds, the app
            // cache is disabled and the HTTP cache is bypassed; otherwise default caching is used.
            // Both branches store the current time, so the gap measured is the one between
            // successive initWeb runs.
            if (needLean(currentTime)) {
                setting.setAppCacheEnabled(false);
                setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
                ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
                LorviRelLog.logError("currentTime-true=" + currentTime);
            } else {
                setting.setAppCacheEnabled(true);
                setting.setCacheMode(WebSettings.LOAD_DEFAULT);
                ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
                LorviRelLog.logError("currentTime-false=" + currentTime);

            }

            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            setting.setDefaultTextEncodingName("utf-8");
            setting.setDatabaseEnabled(true);
            // The package name is appended to the user agent so that pages can tell they are
            // running inside the app.
            setting.setUserAgentString(
                    setting.getUserAgentString() + "com.lorvirel.app");

            //将微信分享接口暴露给h5用
            mWebView.addJavascriptInterface(new ServerHtmlJsInterface(), "androidAppJsObj");
            // mIntentUrl is null only when building it from BaseUrl failed in initViews.
            if (mIntentUrl == null) {
                mWebView.loadUrl(mHomeUrl);
                return;
            }

            mWebView.loadUrl(mIntentUrl.toString());
            LorviRelLog.logInfo("mIntentUrl" + mIntentUrl);
        } catch (Exception e) {
            // Any exception during setup is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog on the UI thread through runOnUiThread. Each call replaces alertDialog, so
     * an OK tap dismisses whichever dialog was created last.
     */
    private void showJsAlertDialog(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(getActivity()).createCommonDialog(R.layout.popup_jsalert);
                Window localWindow = alertDialog.getWindow();
                // Fully transparent window background, so only the popup_jsalert layout's own
                // shape shows.
                localWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                TextView textview_ok = (TextView) localWindow.findViewById(R.id.id_textview_popup_ok);
                TextView textview_title = (TextView) localWindow.findViewById(R.id.tv_alert_message);
                textview_title.setText(message);
                textview_ok.setOnClickListener(new View.OnClickListener() {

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
        // Each time the fragment becomes visible again, the cookies are rewritten and the page
        // reloads, so a login or logout made elsewhere takes effect.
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
        // Unregistered first, so no share or pay event reaches a web view that is being torn down.
        EventsHandler.getIntance().removeListener(this);
        // The view is removed from its parent before destroy, and the static field is cleared only
        // in that case.
        if (mWebView != null && mWebView.getParent() != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();

    }

    /**
     * Passes the scan result to the page's submitOcrScanResult on the view's thread.
     * JSONObject.quote turns the text into a quoted, escaped JavaScript string, so a value
     * containing a double quote gets a backslash and stays a single argument.
     */
    private void sendOcrMsgToWebview(final String param) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                LorviRelLog.logInfo("insurance-sendOcrMsgToWebview-param=" + param);
                // 以转义后的字符串常量传给 js
                mWebView.loadUrl("javascript: submitOcrScanResult(" + JSONObject.quote(param) + ")");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 111 from the OCR activity is handled; other codes, and a null intent,
        // do nothing.
        if (OCR_REQUEST_FINISH == requestCode) {
            switch (resultCode) {
                case 111:
                    if (data != null) {
                        String ocrScanResult = data.getExtras().getString("reasult");
                        // An empty or missing reasult extra shows an error toast instead of
                        // calling the page.
                        if (!TextUtils.isEmpty(ocrScanResult)) {
                            sendOcrMsgToWebview(ocrScanResult);
                        } else {
                            ToastUtil.toast(getActivity(), "数据错误！请重试");
                        }
                    }

                    break;
            }


        }
    }


    /**
     * 使用动画，显示弹出框
     *
     * @param view
     * @param pop
     */
    private void startAnimation(View view, PopupWindow pop) {
        // Plays the slide-in animation on the popup content, then shows the popup at full width at
        // the bottom of the root view.
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.activity_translate_in);
        view.startAnimation(animation);
        pop.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void sendPayReq(PayReq req) {
        // A fresh IWXAPI is created and registered for each payment before the request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            // Back arrow: steps back in the web history, or, when none is left, clears child views
            // and reloads the start page.
            case R.id.id_linearlayout_title_left:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mWebView.removeAllViews();
                    mWebView.loadUrl(BaseUrl);
                }
                break;
            // The share arrow asks the page to run originLorvirelShare. The native popup appears
            // only later, from handler message 3, which the bridge's getShare sends.
            case R.id.id_linearlayout_title_right://点击分享按钮
                sendMsgToWebview();
                break;
            // Each share target sends first, then stops the entrance animation and closes the
            // popup.
            case R.id.id_linearlayout_share_friends://分享到朋友圈
                shareToWxZone();
                if (popShare != null) {
                    ilinearlayout_share.clearAnimation();
                    popShare.dismiss();
                }


                break;
            case R.id.id_linearlayout_share_wx://分享到微信好友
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
     * desc  : calljs交互
     */
    private void sendMsgToWebview() {
        // Posted so that the javascript: call runs on the web view's own thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript: originLorvirelShare()");
            }
        });
    }

    /**
     * desc  : 分享到微信好友
     */
    private void shareToFriend() {
        // Runs on a new thread. A non-empty link sends a link share; otherwise, if both image
        // fields are set, an image share with the flag true; with neither, nothing is sent. Any
        // exception, including one from a null shareFriend, shows the failure toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (shareUtil == null) {
                        shareUtil = new ShareUtil(getActivity());
                    }
                    if (!TextUtils.isEmpty(shareFriend.url)) {
                        boolean res = shareUtil.sendShareToWxFriendsReq(getActivity(), shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
                        LorviRelLog.logError("shareToWxFriends res==" + res);
                    } else if (!TextUtils.isEmpty(shareFriend.jpgUrl) && !TextUtils.isEmpty(shareFriend.bigImageUrl)) {
                        boolean res = shareUtil.sendShareImageToWxReq(getActivity(), shareFriend.jpgUrl, shareFriend.bigImageUrl, true);
                        LorviRelLog.logError("shareToWxFriends res==" + res);
                    }
                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }
            }
        }).start();

    }


    /**
     * desc  : 分享到微信朋友圈
     */
    private void shareToWxZone() {
        // Same choice as shareToFriend for the other target: a link share through
        // sendShareToWxReq, else an image share with the flag false. Unlike shareToFriend, it
        // doesn't recreate shareUtil.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(shareZone.url)) {
                        boolean res = shareUtil.sendShareToWxReq(getActivity(), shareZone.title, shareZone.url, shareZone.content, shareZone.jpgUrl);
                        LorviRelLog.logError("shareToWx res==" + res);
                    } else if (!TextUtils.isEmpty(shareZone.jpgUrl) && !TextUtils.isEmpty(shareZone.bigImageUrl)) {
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
     * desc  : 创建分享窗口
     */
    private void initShare() {
        // Replaces the ShareUtil made in initViews with a new one, registered the same way.
        shareUtil = new ShareUtil(getActivity());
        shareUtil.api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", false);
        shareUtil.api.registerApp("YOUR_WX_APP_ID");
        popShare = new PopupWindow(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.share_popupwindow, null);
        ilinearlayout_share = (LinearLayout) view.findViewById(R.id.id_linearlayout_share);
        popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable, together with focusable and outside-touchable, lets a tap
        // outside the popup or the back key dismiss it.
        popShare.setBackgroundDrawable(new BitmapDrawable());
        popShare.setFocusable(true);
        popShare.setOutsideTouchable(true);
        popShare.setContentView(view);
        // The three popup entries reach viewOnClick, because this fragment is their listener.
        view.findViewById(R.id.id_linearlayout_share_wx).setOnClickListener(this);
        view.findViewById(R.id.id_linearlayout_share_friends).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);


    }

    private void initProgressBar() {
    }

    @Override
    public void initData() {
        LorviRelLog.logError("mInsuranceFragment-initData()");
    }

    @Override
    public void initListener() {
        // The header arrows use the same viewOnClick dispatch.
        findView(R.id.id_linearlayout_title_right).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_left).setOnClickListener(this);
    }


    /**
     * @param event
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Events arrive from EventsHandler, where this fragment registers in initViews and
        // unregisters in onDestroy.
        switch (event.getEventType()) {
            case ActionEvent.WX_SHARE_FINISH_EVENT:
                WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) event;
                LorviRelLog.logError("WX_SHARE_FINISH_EVENT" + wxShareFinishEvent.code + ("wxShareFinishEvent.msg=" + wxShareFinishEvent.msg));
                if (mWebView != null) {
                    // Code 0 counts as success; any other code is reported to the page as a
                    // failure.
                    if (wxShareFinishEvent.code == 0) {
                        ToastUtil.toast(getActivity(), "微信分享成功");
                        wxShareResult(true);
                    } else {
                        ToastUtil.toast(getActivity(), "微信分享失败");
                        wxShareResult(false);
                    }

                }
                break;
            case ActionEvent.WX_PAY_FINISH_EVENT:
                WxPayFinishEvent wxPayFinishEvent = (WxPayFinishEvent) event;
                if (mWebView != null) {
                    LorviRelLog.e("app", ("WxPayFinishEvent==" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg));
                    // Forwards the pay result to the page's wxPayResult as two single-quoted
                    // string arguments: the code, then the message.
                    mWebView.loadUrl("javascript:wxPayResult('" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg + "')");
                }
                break;
        }
    }


    /**
     * Reports the share outcome to the page: '1' for success, '0' for failure.
     */
    private void wxShareResult(boolean isSuccess) {
        if (isSuccess) {
            mWebView.loadUrl("javascript:wxShareResult('1')");//微信分享成功
        } else {
            mWebView.loadUrl("javascript:wxShareResult('0')");//微信分享失败
        }
    }

    public void showWaitCanelable() {
        // Returns early if a loading dialog is already showing, so two don't stack. The dialog is
        // created on the UI thread with MainActivity.activity as its context.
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
        // Skips when there is no main activity, or it is finishing, so no dismiss runs against a
        // closing window.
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

    /**
     * desc  : 创建可取消的加载框
     */
    public Dialog createCanelableLoadingDialog(Context context, String msg) {
        // Returns null without a main activity; showWaitCanelable checks for that before calling
        // show.
        if (MainActivity.activity == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.linearlayout_loading_dialog, null);
        // Only the inner loading layout becomes the dialog's content, wrapped to its own size,
        // with the image animation already running.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.id_linearlayout_loading);
        ImageView imageView = (ImageView) view.findViewById(R.id.id_imageview_loading);
        imageView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
        Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
        // Cancelable, so the back key dismisses it even if the page never reaches full progress.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return loadingDialog;
    }

    @Override
    public void initEventListener() {
    }


    /* JS 调用 JAVA */
    @SuppressWarnings("unused")
    private final class ServerHtmlJsInterface {
        /**
         * The methods of this class are exposed to page JavaScript as androidAppJsObj. Those that
         * check isTrustedUrl(pageUrl) do nothing, or return 0, for pages whose host isn't on that
         * list.
         */
        @JavascriptInterface
        public int getStepAmount() {
            // Returns 0 for a page that fails the host check and also when there is no user;
            // otherwise returns the step count stored for this user under the day's yyyy-MM-dd
            // date.
            if (!isTrustedUrl(pageUrl)) return 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date = sdf.format(new Date());
            int stepAmount = 0;
            if (user != null) {
                stepAmount = ApplicationSharedPreferences.getCurrentStep(date, user.getUserId());
            }
            return stepAmount;
        }

        /**
         * h5： 关闭
         */
        @JavascriptInterface
        public void close() {
            LorviRelLog.logInfo("close");
            // Only posts message 4; the landing-page load happens on the handler's thread.
            handler.sendEmptyMessage(4);
        }

        /**
         * h5： 返回
         */
        @JavascriptInterface
        public void goBack() {
            LorviRelLog.logInfo("goBack");
            // Same effect as close: message 4 returns to the landing page.
            handler.sendEmptyMessage(4);
        }

        /**
         * h5： 分享
         */
        @JavascriptInterface
        public void getShare() {
            if (!isTrustedUrl(pageUrl)) return;
            // Clears every share payload before posting 3, so the popup check fails and the error
            // toast shows.
            shareFriend = null;
            shareQQ = null;
            shareSMS = null;
            shareZone = null;
            handler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        public void getShare(String json) {
            if (!isTrustedUrl(pageUrl)) return;
            LorviRelLog.logInfo("getShare:data=" + json);
            try {
                // Both targets are reset first, so a payload from an earlier page can't be shared
                // again.
                shareFriend = null;
                shareZone = null;
                // Expects a param object holding shareFriend and shareZone objects, each with
                // share_title, share_content, image_base64 and share_url. A missing or null
                // section leaves that target null. A section that lacks one of the four keys
                // throws, and the catch posts 5 for the failure toast.
                JSONObject object = new JSONObject(json);
                JSONObject share = object.getJSONObject("param");
                if (!share.isNull("shareFriend")) {
                    JSONObject shareFriendObj = share.getJSONObject("shareFriend");
                    String title = shareFriendObj.getString("share_title");
                    String text = shareFriendObj.getString("share_content");
                    String imagePic = shareFriendObj.getString("image_base64");
                    String url = shareFriendObj.getString("share_url");
                    shareFriend = new ShareContent(title, text, imagePic, url);
                }
                if (!share.isNull("shareZone")) {
                    JSONObject shareFriendObj = share.getJSONObject("shareZone");
                    String title = shareFriendObj.getString("share_title");
                    String text = shareFriendObj.getString("share_content");
                    String imagePic = shareFriendObj.getString("image_base64");
                    String url = shareFriendObj.getString("share_url");
                    shareZone = new ShareContent(title, text, imagePic, url);
                }
                handler.sendEmptyMessage(3);
            } catch (Exception e) {
                handler.sendEmptyMessage(5);
            }
        }


        /**
         * h5： 登录
         */
        @JavascriptInterface
        public void loginReq() {
            if (!isTrustedUrl(pageUrl)) return;
            // Posts 6; the login screen opens, and the page reloads when the user returns.
            handler.sendEmptyMessage(6);
        }

        /**
         * h5：拨打电话
         *
         * @param phoneNumber
         */
        @JavascriptInterface
        public void call(String phoneNumber) {
            if (!isTrustedUrl(pageUrl)) return;
            LorviRelLog.logInfo("call_number=" + phoneNumber);
            // ACTION_DIAL only fills in the dialer; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

        /**
         * h5：发送短信
         *
         * @param phoneNumber
         */
        @JavascriptInterface
        public void sendSms(String phoneNumber) {
            if (!isTrustedUrl(pageUrl)) return;
            LorviRelLog.logInfo("sendSms_number=" + phoneNumber);
            // smsto: opens a messaging app with the recipient filled in; the number text is
            // appended exactly as given.
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(intent);
        }

        /**
         * h5：获取页面名称
         *
         * @return
         */
        @JavascriptInterface
        public String getPreName() {
            // Fixed section name returned to the page.
            return "保险";
        }

        /**
         * h5：检测是否安装微信
         *
         * @return 1 安装了微信  0 未安装微信
         */
        @JavascriptInterface
        public int checkInstallerWeChat() {
            // Returns 1 when WeChat is found, and also when the fragment has no activity; returns
            // 0 only when an attached activity finds no WeChat.
            if (getActivity() == null || ShareUtil.IsWxExist(getActivity())) {
                return 1;
            }
            return 0;
        }

        /**
         * h5：微信支付请求参数
         */
        @JavascriptInterface
        public void goWeChatPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
            if (!isTrustedUrl(pageUrl)) return;
            LorviRelLog.logInfo("wxPayReq:appId=" + appId + ",partnerId=" + partnerId + ",prepayId=" + prepayId + ",nonceStr="
                    + nonceStr + ",timeStamp=" + timeStamp + ",sign=" + sign);
            PayReq req = new PayReq();
            // The appId and partnerId arguments from the page aren't used; the request takes fixed
            // values, and only prepayId, nonceStr, timeStamp and sign come from the page.
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = prepayId;
            // Sign=WXPay is the fixed package value that the WeChat pay API expects for app
            // payments.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            // Sent as message 7, so sendPayReq runs on the handler's thread.
            Message message = new Message();
            message.what = 7;
            message.obj = req;
            handler.sendMessage(message);
        }

        /**
         * h5：机器人客服
         */
        @JavascriptInterface
        public void gotoRobotservice() {
            LorviRelLog.logInfo("打开在线客服");
            // Posts WEBVIEW_ON_LINE_SERVICE, so the customer service screen is started from the
            // handler.
            Message message = new Message();
            message.what = WEBVIEW_ON_LINE_SERVICE;
            handler.sendMessage(message);

        }

        /**
         * h5:ocr扫描
         *
         * @param obj
         */
        @JavascriptInterface
        public void getOcrScanInfo(String obj) {
            LorviRelLog.logInfo("请求ocr扫描获取信息" + obj);
            // Message.obtain reuses a pooled message; the JSON string is passed unchanged to the
            // OCR activity.
            Message message = Message.obtain();
            message.what = WEBVIEW_GET_OCR_SCAN_INFO;
            message.obj = obj;
            handler.sendMessage(message);
        }


    }

}
