package com.lorvirel.app.main.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.http.CookieUtil;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.report.HtmlError;
import com.lorvirel.app.common.report.HtmlRunAway5Exception;
import com.lorvirel.app.common.report.HtmlTimeOut10Exception;
import com.lorvirel.app.common.report.WebViewComplete;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.BitmapUtil;
import com.lorvirel.app.common.utils.DialogManager;
import com.lorvirel.app.common.utils.DownloadUtil;
import com.lorvirel.app.common.utils.FileUtils;
import com.lorvirel.app.common.utils.GetPhotoFromPhotoAlbum;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TencentUtils;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.TimeUtil;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.location.MapListAdapter;
import com.lorvirel.app.location.MapTranslateUtils;
import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;
import com.lorvirel.app.main.account.entiry.MapInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.view.PDFReadActivity;
import com.lorvirel.app.main.account.view.ShowQRcodeActivity;
import com.lorvirel.app.main.login.event.AppLoginFinishEvent;
import com.lorvirel.app.main.login.event.GetAESEncryptEvent;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.login.view.LoginActivity;
import com.lorvirel.app.main.service.event.VisitImageUploadFinishEvent;
import com.lorvirel.app.main.service.op.VisitCallbackInface;
import com.lorvirel.app.main.service.op.VisitCallbackPostOp;
import com.lorvirel.app.main.service.view.ClerkUserInfoActivity;
import com.lorvirel.app.main.service.view.ClientUserInfoActivity;
import com.lorvirel.app.main.service.view.callback.view.CallbackActivity;
import com.lorvirel.app.main.service.view.callback.view.VisteredActivity;
import com.lorvirel.app.pk.activity.PKIndexActivity;
import com.lorvirel.app.third.facerecognition.event.FaceEvent;
import com.lorvirel.app.third.facerecognition.op.FaceHttpPostOp;
import com.lorvirel.app.third.facerecognition.op.FaceOpInterface;
import com.lorvirel.app.third.facerecognition.view.MenuActivity;
import com.lorvirel.app.third.onlineservice.activity.OnlineServiceActivity;
import com.lorvirel.app.third.qrcode.CaptureQrcodeScanActivity;
import com.lorvirel.app.third.televiselive.LiveLoginUtils;
import com.lorvirel.app.third.wxpay.WxPayFinishEvent;
import com.lorvirel.app.third.wxpay.WxShareFinishEvent;
import com.lorvirel.app.third.wxshare.ShareSmallProgramInfo;
import com.lorvirel.app.third.wxshare.ShareUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ui.card.OCRForBankScanActivity;
import com.ui.card.OcrForFavoreeActivity;
import com.ui.card.OcrMenuActivity;
import com.ui.card.OcrScanInfoActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BrowerX5Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Static reference to the latest instance, set in initViews and cleared in onDestroy; handler
     * cases, chrome-client file chooser callbacks, share threads and bridge methods all reach the
     * activity through it, so code that uses it must tolerate null after the screen is destroyed.
     */
    public static BrowerX5Activity activity;
    FaceOpInterface faceOp;
    /**
     * Message codes that only AppUpgradeThread and downloadListener post to handle; the handler
     * closes the wait indicator for both, then opens destFile on success or toasts on failure.
     */
    private final static int DOWNLOAD_FAIL = 0x19;
    private final static int DOWNLOAD_SUCCESS = 0x1A;
    /**
     * Base64 of the cropped gallery image, written in onActivityResult for request 112 and read
     * once by sendPhotoCropMsgToWebview, which wraps it in a JPEG data URL for the page.
     */
    public String imageByte;//图片裁剪图片
    /**
     * Request codes passed to startActivityForResult; onActivityResult matches each one together
     * with a specific result code from the started screen, for example OCR_REQUEST_FINISH is only
     * honoured with resultCode 111 and CALL_BACK_FINISH only with 523.
     */
    public static final int OCR_REQUEST_FINISH = 0xC0;
    public static final int FACE_REQUEST_FINISH = 0x2BC;
    public static final int CALL_BACK_FINISH = 0xC1;
    /**
     * Despite the naming pattern, PASSPORT_LOGIN_FINISH and WEBVIEW_EVENT_OPEN_PDF_FILE_REQ are
     * used as handler message codes, not as activity request codes.
     */
    public static final int PASSPORT_LOGIN_FINISH = 0xC3;
    public static final int WEBVIEW_EVENT_OPEN_PDF_FILE_REQ = 0xC2;
    private ViewGroup mViewParent;
    /**
     * Pending upload callback for the single-Uri file chooser path; whoever resolves it must call
     * onReceiveValue exactly once, with null on cancel, and then null the field so the page's file
     * input is released for the next selection.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array callback for the onShowFileChooser path; it follows the same rule of one
     * onReceiveValue call and then null, and onActivityResult resolves it for the
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5 codes.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Bottom popup listing installed map apps, built once in initMap and shown by parseMapUrl
     * after coordinates are parsed.
     */
    private PopupWindow pop = null;
    private ListView mLlMap;
    /**
     * Bottom share popup built in initShare; handler case 3 shows it only after both shareFriend
     * and shareZone are filled.
     */
    private PopupWindow popShare = null;
    /**
     * Request codes for the upload flows: 1 gallery and 3 camera resolve mUploadMessage, 2 gallery
     * and 5 camera resolve mUploadMessageForAndroid5, and 4 is the camera shot requested by the
     * page's takePhoto bridge call, which feeds the visit image upload instead of a chooser
     * callback.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5_cameal = 5;
    public static final int CAMERACHOOSER_RESULTCODE = 3;
    public static final int TAKEPHOTO = 4;
    public static final int PERMISSION_STORAGE_CODE = 10003;

    /**
     * Message codes dispatched by handle; being switch labels they must differ from each other and
     * from the literal codes 0, 1, 3, 4, 5, 6 and 7 used for login, load failure, share popup,
     * close, share failure and pay.
     */
    public final static int WEBVIEW_LOCATION_MAP = 0x20;
    public final static int WEBVIEW_OCR = 0x21;
    public final static int WEBVIEW_OCR_FOR_FAVOREE = 0x22;
    public final static int WEBVIEW_SYSTEM_SHARE = 0x23;
    public final static int WEBVIEW_CLOSE_LOADING = 0xF;
    /**
     * Values of the "type" intent extra; NO_SHOW_TITLE hides the title bar in initData and also
     * blocks the page's later requests to show it, while "1", checked in initWeb, adds a menu
     * marker to the user agent.
     */
    public final static String SHOW_TITLE = "3";
    public final static String NO_SHOW_TITLE = "4";
    public final static int WEBVIEW_GOTO_SMALL_RPOGRAM_REQ = 0x3EC;
    public final static int WEBVIEW_OPEN_SMALL_PROGRAM = 0x3E9;
    public final static int WEBVIEW_OPEN_SCANNING_CODE = 0x3EA;
    public final static int WEBVIEW_OPEN_OFFICE_FILE_REQ = 0x3EB;
    public final static int WEBVIEW_SHOW_SHARE_BUTTON = 0x800;
    public final static int WEBVIEW_UPDATE_HEAD_TITLE = 0x64;
    public final static int WEBVIEW_TAKE_PHOTO_RESULT = 0x1F;
    public final static int WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ = 0x12;
    public final static int WEBVIEW_GOTO_VISTER_CALL_REQ = 0x3ED;
    public static final int WEBBIEW_EVENT_SHOW_ELECSIG_REQ = 0x14;
    public static final int WEBVIEW_SAVE_BASE64_TO_GALLERY_INFO = 0x20000;
    public static final int WEBVIEW_G0TO_LIVE_ROOM = 0x40000;
    public static final int WEBVIEW_G0TO_ALBUM_AND_CROP = 0x80000;
    public final static int WEBVIEW_TAKE_PHOTO = 0x1E;
    public final static int WEBVIEW_HIDE_BACE = 0xB5;
    public final static int WEBVIEW_ShOW_BACK = 0xBF;
    public static final int WEBVIEW_SHOW_TITILE_BAR_WITH_MESSAGE_TITLE = 0xE;
    public static final int WEBVIEW_CLOSE_TITILE_BAR_WITH_MESSAGE_TITLE = 0xD;
    public static final int WEBVIEW_CLOSE_TITILE_BAR = 0xC;
    public static final int WEBVIEW_SHOW_TITLE_BAR = 0xB;
    public final static int WEBVIEW_HIDE_CLOSE = 0x10;
    public final static int WEBVIEW_ShOW_CLOSE = 0x11;
    public final static int WEBVIEW_ON_LINE_SERVICE = 0x4000;
    /**
     * Static view used by handler cases, static result callbacks and every javascript: push;
     * onResume reassigns it to ownWebView so, with several instances alive, it names the most
     * recently resumed one.
     */
    public static X5WebView mWebView;
    /**
     * This instance's own view, kept separately from the static mWebView so onDestroy tears down
     * exactly the view this activity created and can tell whether the static still points at it.
     */
    private X5WebView ownWebView;
    private LinearLayout linearlayoutShare;
    /**
     * Start URL from the "url" extra; it stays null when the extra is missing or malformed, and
     * initWeb then loads mHomeUrl instead.
     */
    private URL mIntentUrl;
    /**
     * Set when the page asks for login (handler case 6); onResume reloads the page once if a user
     * is present on return and clears the flag either way.
     */
    private boolean needReOnload = false;
    private String mHomeUrl = "https://www.homepage.example";
    /**
     * Defaults to SHOW_TITLE when the intent carries no "type" extra, so the title bar is shown
     * unless the caller passes NO_SHOW_TITLE.
     */
    private String showType = SHOW_TITLE;
    // 用户传递过来的数据结果。
    private ShareContent shareFriend = null;
    /**
     * Share payloads parsed from bridge JSON and read by the share threads; a bridge call clears
     * them before parsing, so a parse failure leaves them null and the share threads then fall
     * into their exception toast.
     */
    private ShareContent shareZone = null;
    public String cacheDirPath;
    private TextView tv_title;// 标题控件
    private LinearLayout ilinearlayout_share;

    /**
     * Path of the file the camera was told to write, set each time a camera intent is launched and
     * cleared after onActivityResult hands its Uri to the page.
     */
    String camPicFilePath = null;

    private LinearLayout button_share;

    /**
     * Proxy used to upload the visit photo; its completion arrives as
     * CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH in actionPerformed.
     */
    private VisitCallbackInface callbackIF;
    public static final int WEBVIEW_G0TO_PK_ANWER = 0x100000;
    public static final int WEBVIEW_OCR_BANK_SCAN = 0x2000;
    public static final int WEBVIEW_GO_HEALTHY_MODULE = 0x8000;
    public static final int WEBVIEW_HIND_SHARE_BUTTON = 0x1000;

    public static final int WEBVIEW_GET_OCR_SCAN_INFO = 0x10000;

    private LinearLayout ll_popup;
    private ImageView iv_popup_cancel;

    /**
     * Destination picked from the page by parseMapUrl and read by selectBaidu and selectGaode when
     * the user taps a map app.
     */
    private double desLat, desLng;  // 经纬度

    public static final int WEBVIEW_GET_SHARE_FRIEND = 0x25;
    public static final int WEBVIEW_GET_SHARE_ZONE = 0x26;
    public static final int WEBVIEW_GOTO_APPSHARE = 0x24;

    /**
     * URL of the page currently loading or last failing; it is appended to the CrashReport
     * messages for timeout, completion, abandonment and load errors.
     */
    String currentUrl = "";
    /**
     * Number of distinct URLs finished so far, recomputed as urlList.size() in onPageFinished; the
     * title back button subtracts 2 before going back, and the next finished page with a non-empty
     * URL resets it.
     */
    int historyUrl = 0;
    String firstUrl = "";

    /**
     * Channel passed by the page for passport login; kept in a field because the second step,
     * appLogin in actionPerformed, needs it after the key request returns, and
     * shouldOverrideUrlLoading also sends it with proxy headers.
     */
    private String authChannel;
    private LoginOpInterface loginOp;
    private MainApplication mainApplication;
    /**
     * Chooses which token the passport flow returns to the page: token_code when true,
     * access_token when false; set from the bridge's "1" flag before the message is posted.
     */
    private boolean shortCode;
    /**
     * Optional "source" extra; when present every navigation is reloaded with LocalProxy headers
     * built from it, and the page can read it through getPreName.
     */
    private String source;
    /**
     * Logged-in user, fetched in initViews and again in each onResume; null means not logged in,
     * which blocks photo upload, live rooms, step lookup and profile screens.
     */
    private User user;

    /**
     * Distinct finished URLs in first-seen order; created in initData and nulled in onDestroy, and
     * onPageFinished needs it to exist before the first page finishes.
     */
    ArrayList<String> urlList;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_brower_x5;
    }

    /**
     * Camera plus external storage read and write permissions, requested together before camera,
     * upload, album and gallery-save flows.
     */
    public static final String[] PERMISSION_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String PERMISSION_STORAGE_MSG = "开启相机、相册访问才能进行文件上传";

    // 处理网页通过js接口发来的消息
    Handler handle = new Handler() {
        // Runs every request the page makes through the bridge; because the handler was built on
        // the activity's creating thread, view changes and activity launches happen there, and
        // many cases first pass TimeUtil.isFastClick(), proceeding only when it returns true and
        // otherwise toasting a repeated-click warning.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Marks the page for a reload so that after LoginActivity returns, onResume
                // reloads it once a user is present.
                case 6:// 去登录
                    needReOnload = true;
                    LoginActivity.gotoLoginActivity(activity);
                    break;
                case 1:// 加载失败
                    if (activity != null) {
                        ToastUtil.toast(activity, "加载失败");
                    }
                    break;
                case 5:// 分享失败
                    if (activity != null) {
                        ToastUtil.toast(activity, "分享失败");
                    }
                    break;
                // The PayReq was built by goWeChatPay on the bridge side; the result later arrives
                // as WX_PAY_FINISH_EVENT and is forwarded to the page's wxPayResult.
                case 7:// 微信支付
                    PayReq payReq = (PayReq) msg.obj;
                    sendPayReq(payReq);
                    break;
                // The JSON carries the client identity fields for face comparison; parseTheJson
                // stores them on the application and opens the face menu for FACE_REQUEST_FINISH.
                case WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ:// 检查客户信息
                    if (TimeUtil.isFastClick()) {
                        String data3 = (String) msg.obj;
                        parseTheJson(data3);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                case WEBVIEW_GOTO_VISTER_CALL_REQ:// 去回访
                    VisteredActivity.gotoVisteredActivity(activity);
                    break;
                // Title comes from onReceivedTitle; an empty or null title leaves the previous
                // header text in place.
                case WEBVIEW_UPDATE_HEAD_TITLE:// 更新头部title 名称
                    title = (String) msg.obj;
                    if (!TextUtils.isEmpty(title)) {
                        tv_title.setText(title);
                    }
                    break;
                // Shows the share popup only when getShare filled both the friend and the zone
                // payloads; if either key was missing in the JSON the user gets the data error
                // toast instead.
                case 3:// 弹出分享框
                    if (shareZone != null && shareFriend != null) {
                        startAnimation(ilinearlayout_share, popShare);
                    } else {
                        ToastUtil.toast(activity, "分享数据有误！");
                    }
                    break;
                // Both the close and goBack bridge methods post this code, so either finishes the
                // whole activity rather than stepping back in web history.
                case 4:// 关闭页面
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
                // Parses photoType from the JSON and launches the camera with request TAKEPHOTO;
                // the photo returns through onActivityResult and case WEBVIEW_TAKE_PHOTO_RESULT.
                case WEBVIEW_TAKE_PHOTO:
                    String data2 = (String) msg.obj;
                    parseTakePhotJson(data2);
                    break;
                // Opens the PK screen and finishes this one, so the web page is not returned to
                // with back.
                case WEBVIEW_G0TO_PK_ANWER:
                    if (TimeUtil.isFastClick()) {
                        PKIndexActivity.gotoActivity(activity);
                        finish();
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                case WEBVIEW_HIDE_BACE:
                    findView(R.id.id_linearlayout_title_back).setVisibility(View.GONE);
                    break;
                case WEBVIEW_ShOW_BACK:
                    findView(R.id.id_linearlayout_title_back).setVisibility(View.VISIBLE);
                    break;
                // With a user present the photo is compressed, uploaded as base64 under the user's
                // id and a wait indicator shown; the upload result comes back in actionPerformed,
                // which sends the file id to the page. Without a user nothing happens and the
                // bitmap is kept.
                case WEBVIEW_TAKE_PHOTO_RESULT:
                    if (takePhotoBitmap != null) {
                        if (user != null) {
                            takePhotoBitmap = BitmapUtil.compressImage(takePhotoBitmap);
                            callbackIF.visitImageUpload(user.getUserId(), BitmapUtil.bitmapToBase64(takePhotoBitmap));
                            showWait();
                        }
                    } else {
                        ToastUtil.toast("对不起，获取照片失败，请退出后重新操作！");
                    }
                    break;
                case WEBVIEW_ON_LINE_SERVICE://机器人客服
                    OnlineServiceActivity.gotoOnLineServiceActivity(activity);
                    break;
                // The title bar stays hidden when the screen was opened with NO_SHOW_TITLE, while
                // the message-title row is hidden in every case.
                case WEBVIEW_SHOW_TITLE_BAR://显示标题
                    //判断是否主页面的webview如果是主页面recourse4的页面就不显示头部
                    if (!NO_SHOW_TITLE.equals(showType)) {
                        findView(R.id.id_linearlayout_title).setVisibility(View.VISIBLE);
                    }
                    findView(R.id.ll_brower_message_title).setVisibility(View.GONE);
                    break;
                case WEBVIEW_CLOSE_TITILE_BAR://关闭标题栏
                    findView(R.id.id_linearlayout_title).setVisibility(View.GONE);
                    findView(R.id.ll_brower_message_title).setVisibility(View.GONE);
                    break;
                // Handled exactly like WEBVIEW_SHOW_TITLE_BAR: the main title is shown unless
                // showType is NO_SHOW_TITLE and the message-title row is hidden.
                case WEBVIEW_SHOW_TITILE_BAR_WITH_MESSAGE_TITLE:
                    //判断是否主页面的webview如果是主页面recourse4的页面就不显示头部
                    if (!NO_SHOW_TITLE.equals(showType)) {
                        findView(R.id.id_linearlayout_title).setVisibility(View.VISIBLE);
                    }
                    findView(R.id.ll_brower_message_title).setVisibility(View.GONE);
                    break;
                // Swaps the bars: the main title is hidden and the message-title row shown,
                // independent of showType.
                case WEBVIEW_CLOSE_TITILE_BAR_WITH_MESSAGE_TITLE://关闭标题栏显示消息标题
                    findView(R.id.id_linearlayout_title).setVisibility(View.GONE);
                    findView(R.id.ll_brower_message_title).setVisibility(View.VISIBLE);
                    break;
                case WEBVIEW_ShOW_CLOSE://显示关闭按钮
                    findView(R.id.id_linearlayout_title_close).setVisibility(View.VISIBLE);
                    break;
                case WEBVIEW_HIDE_CLOSE://隐藏关闭按钮
                    findView(R.id.id_linearlayout_title_close).setVisibility(View.GONE);
                    break;
                // Cancels the load timer so its onFinish timeout report is not sent, and closes
                // the wait indicator.
                case WEBVIEW_CLOSE_LOADING:// 隐藏加载
                    if (timer != null) {
                        timer.cancel();
                    }
                    waitClose();
                    break;
                case WEBVIEW_GOTO_APPSHARE://生成二维码
                    ShowQRcodeActivity.gotoShowQRCodeActivity(activity, "my_qr_code");
                    break;
                case WEBVIEW_SHOW_SHARE_BUTTON:// 显示分享按钮
                    button_share.setVisibility(View.VISIBLE);
                    break;
                case WEBVIEW_HIND_SHARE_BUTTON:
                    button_share.setVisibility(View.GONE);
                    break;
                // The coordinate string is parsed into desLng and desLat before the map popup
                // opens; a null or empty string only shows a toast.
                case WEBVIEW_LOCATION_MAP:// 选择地图导航
                    String coordinate = (String) msg.obj;
                    parseMapUrl(coordinate);
                    break;
                case WEBVIEW_EVENT_OPEN_PDF_FILE_REQ:// 打开pdf文件
                    if (TimeUtil.isFastClick()) {
                        String filePath = (String) msg.obj;
                        hdlrOpenPdfFile(filePath);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                // Starts the two-step passport login: first an AES key is requested for the last
                // login name, then actionPerformed uses it for appLogin; the wait indicator stays
                // up until the login event arrives.
                case PASSPORT_LOGIN_FINISH:// 进行passport登陆
                    authChannel = (String) msg.obj;
                    if (TextUtils.isEmpty(authChannel)) {
                        ToastUtil.toast("authChannel is null");
                    } else {
                        loginOp.getAeskey(ApplicationSharedPreferences.getLastLoginUserName());
                        showWait("");
                    }
                    break;
                // The page's signature reason is handed to CallbackActivity; a result code of 523
                // with a non-empty "signaReasult" is later pushed back through
                // sendDignaMsgToWebview.
                case WEBBIEW_EVENT_SHOW_ELECSIG_REQ:// 电子签名
                    String signReason = (String) msg.obj;
                    Intent intent2 = new Intent();
                    intent2.setClass(MainApplication.context,
                            CallbackActivity.class);
                    intent2.putExtra("SignatureData", signReason);
                    startActivityForResult(intent2, CALL_BACK_FINISH);
                    break;
                case WEBVIEW_OCR:
                    String urlLoad = (String) msg.obj;
                    OcrMenuActivity.gotoOcrMenuActivity(activity, urlLoad);
                    break;
                case WEBVIEW_OCR_FOR_FAVOREE:
                    if (TimeUtil.isFastClick()) {
                        String urlLoad2 = (String) msg.obj;
                        OcrForFavoreeActivity.gotoOcrForFavoreeActivity(activity, urlLoad2);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }

                    break;
                case WEBVIEW_SYSTEM_SHARE:// 系统分享
                    String shareData = (String) msg.obj;
                    parseSystemData(shareData);
                    break;
                case WEBVIEW_OCR_BANK_SCAN:
                    if (TimeUtil.isFastClick()) {
                        String urlLoad3 = (String) msg.obj;
                        parseOcrScanData(urlLoad3);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;

                // Requests camera and storage permissions first without waiting for the answer,
                // then validates the mini program JSON and opens it.
                case WEBVIEW_OPEN_SMALL_PROGRAM:// 打开小程序
                    if (TimeUtil.isFastClick()) {
                        initSimple();
                        String data4 = (String) msg.obj;
                        openSmallProgram(data4);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                case WEBVIEW_OPEN_SCANNING_CODE:// 调用扫一扫
                    if (TimeUtil.isFastClick()) {
                        openScaningQrCode();
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                // office_path must be set before hdlrOpenOfficeFile, because the download thread
                // reads this field rather than the argument; the download URL is the proxy prefix
                // followed by the page's path.
                case WEBVIEW_OPEN_OFFICE_FILE_REQ:// 打开office文件
                    if (TimeUtil.isFastClick()) {
                        String filePath = (String) msg.obj;
                        office_path = BaseConstant.PROXY_IP_HEAD + filePath;
                        hdlrOpenOfficeFile(filePath);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                case WEBVIEW_GOTO_SMALL_RPOGRAM_REQ:// 跳转小程序
                    if (TimeUtil.isFastClick()) {
                        String data4 = (String) msg.obj;
                        gotoSmallProgram(data4);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                case WEBVIEW_G0TO_LIVE_ROOM:
                    if (TimeUtil.isFastClick()) {
                        String param = (String) msg.obj;
                        parseLiveData(param);
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                case WEBVIEW_G0TO_ALBUM_AND_CROP:// 打开相册并裁剪
                    if (TimeUtil.isFastClick()) {
                        goPhotoAlbum();
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                // Runs the save on the handler's thread and reports '0' for success or '1' for
                // failure to the page's saveImageToGalleryResult.
                case WEBVIEW_SAVE_BASE64_TO_GALLERY_INFO:
                    String base64Data = (String) msg.obj;
                    boolean success = saveImageToGallery(MainApplication.context, base64Data);
                    sendResultToWeb(success);
                    break;
                // Sent only after downloadListener confirmed destFile exists as a regular file;
                // the file is offered to any installed app that can view its MIME type.
                case DOWNLOAD_SUCCESS:// office文件下载完成，交给系统中能打开它的应用
                    waitClose();
                    openOfficeFile(destFile);
                    break;
                case DOWNLOAD_FAIL:
                    waitClose();
                    ToastUtil.toast(activity, "文件下载失败，请稍后重试");
                    break;
                // Code 0 and the healthy-module request are accepted but do nothing here.
                case 0:
                case WEBVIEW_GO_HEALTHY_MODULE:
                    break;
                // return leaves handleMessage just as break would, since no code follows the
                // switch.
                case WEBVIEW_GET_OCR_SCAN_INFO:
                    if (TimeUtil.isFastClick()) {
                        String ocrJson = (String) msg.obj;
                        Intent intent7 = new Intent();
                        intent7.setClass(MainApplication.context,
                                OcrScanInfoActivity.class);
                        intent7.putExtra("ocrJson", ocrJson);
                        startActivityForResult(intent7, OCR_REQUEST_FINISH);
                        return;
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                // Shares the friend payload filled by getShareFriend; shareToFriend runs on its
                // own thread, so the payload must be set before this message is handled.
                case WEBVIEW_GET_SHARE_FRIEND://分享到朋友
                    if (TimeUtil.isFastClick()) {
                        shareToFriend();
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
                case WEBVIEW_GET_SHARE_ZONE://分享到朋友圈
                    if (TimeUtil.isFastClick()) {
                        shareToWxZone();
                    } else {
                        ToastUtil.toast("请勿重复点击");
                    }
                    break;
            }
        }
    };

    /**
     * Camera photo decoded from camPicFilePath in onActivityResult; handler case
     * WEBVIEW_TAKE_PHOTO_RESULT uploads it and takePhotoForResult re-encodes it for the page after
     * the upload returns.
     */
    private Bitmap takePhotoBitmap;
    /**
     * photoType from the page's takePhoto JSON, echoed back unchanged in the takePhotoBackCall
     * payload so the page can match the result to its request.
     */
    private String photoType;

    /**
     * Builds a fresh 10-second timer ticking each second; onPageStarted calls this and starts it
     * for each page in production or test builds, after cancelling the previous timer.
     */
    private void initProgressBar() {
        timer = new CountDownTimer(10 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                LorviRelLog.logInfo("millisUntilFinished=" + millisUntilFinished);
                // Records the remaining time only while between 5 and 10 seconds have passed; for
                // example a tick with 9000 ms left stores 0, a tick with 4000 ms left stores 4000.
                // The close button treats a non-zero value as leaving after more than 5 seconds of
                // waiting.
                if (millisUntilFinished > 0 && millisUntilFinished < 5 * 1000) {
                    BrowerX5Activity.this.millisUntilFinisheds = millisUntilFinished;
                } else {
                    BrowerX5Activity.this.millisUntilFinisheds = 0*1000;
                }
            }

            @Override
            public void onFinish() {
                // Reached only if neither onPageFinished nor the close-loading message cancelled
                // the timer within 10 seconds, and reports a timeout tagged with the current URL.
                CrashReport.postCatchedException(new HtmlTimeOut10Exception("html_time_out_10s_" + currentUrl));
            }
        };
    }

    /**
     * Shared by initProgressBar, onPageStarted, onPageFinished, the close-loading handler case and
     * onDestroy, each of which cancels it before it could report a stale timeout.
     */
    CountDownTimer timer;
    /**
     * Last value stored by onTick; cancelling the timer does not reset it, so it keeps the value
     * of the last tick.
     */
    long millisUntilFinisheds = 0;

    /**
     * Reads the intent extras, prepares the window, then builds the web view, share popup and map
     * popup in that order; the popups must exist before handler cases 3 and WEBVIEW_LOCATION_MAP
     * can show them.
     */
    @Override
    public void initViews() {
        hintTitleView(R.color.transparent);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        activity = this;
        if (getIntent() != null) {
            try {
                // type and source are read before the URL is parsed, so a malformed url such as
                // "abc" still keeps them while mIntentUrl stays null and the home page loads; if
                // there are no extras at all, the exception is swallowed and every field keeps its
                // default.
                String url = (String) getIntent().getExtras().get("url");
                showType = (String) getIntent().getExtras().get("type");
                source = (String) getIntent().getExtras().get("source");
                mIntentUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {


            }
        }
        // 设置启用硬件加速
        try {
            // Build.VERSION.SDK is a string, so it is parsed first; any failure skips the hardware
            // acceleration flag and the window keeps its default.
            int currentapiVersion = Integer.parseInt(Build.VERSION.SDK);
            if (currentapiVersion >= 11) {
                // 如果大于了11，开启硬件加速
                getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            // 获取版本信息抛出异常异常，不处理，按没有加速来处理
        }

        tv_title = (TextView) findView(R.id.tv_brower_title);
        button_share = (LinearLayout) findView(R.id.id_linearlayout_title_right);
        mainApplication = (MainApplication) getApplication();
        // The user is read here for the first page and again in onResume, since login may happen
        // on another screen while this one is paused.
        user = ((MainApplication) getApplication()).getUser_2();
        cacheDirPath = getFilesDir().getAbsolutePath() + "lifeAppCache";
        initWeb();
        LorviRelLog.logError("initWeb()");
        initShare();
        initMap();
    }

    /**
     * Builds the focusable, outside-touch-dismissable bottom popup of installed map apps; the
     * empty BitmapDrawable background is set so outside taps can close it.
     */
    public void initMap() {
        pop = new PopupWindow(this);
        View view3 = getLayoutInflater().inflate(R.layout.item_popupwindowx, null);
        ll_popup = (LinearLayout) view3.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view3);
        iv_popup_cancel = (ImageView) view3.findViewById(R.id.iv_popup_cancel);
        mLlMap = (ListView) view3.findViewById(R.id.ll_map);
        MapListAdapter adapter = new MapListAdapter(this);
        // The list shows only apps found by getMaps, in its fixed order; with neither installed
        // the popup opens empty.
        adapter.setDatas(getMaps());
        mLlMap.setAdapter(adapter);
        iv_popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // The tapped row is matched by calling getMaps again and comparing names, which lines up
        // with the adapter only while the installed apps are unchanged since initMap.
        mLlMap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                if ("百度地图".equals((getMaps().get(position)).name)) {
                    selectBaidu();
                    pop.dismiss();
                    ll_popup.clearAnimation();
                } else if ("高德地图".equals((getMaps().get(position)).name)) {
                    selectGaode();
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
            }
        });
    }

    private void selectBaidu() {
        // The destination is converted with MapTranslateUtils.map_hx2bd before building the navi
        // URI, and gpss[0], gpss[1] are written as the location; if no app handles the URI the
        // exception is only printed.
        double[] gpss = MapTranslateUtils.map_hx2bd(desLat, desLng);
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location=" + gpss[0] + "," + gpss[1]));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses desLat and desLng unchanged, and targets the app by package so no chooser appears; a
     * missing app raises an exception that is only printed.
     */
    private void selectGaode() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://navi?sourceApplication=amap" + "&lat=" + desLat + "&lon=" + desLng + "&dev=1&stype=0"));
            intent.setPackage("com.autonavi.minimap");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats an app as installed when its directory under /data/data exists, without asking the
     * package manager.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * Builds the list anew on every call, first the app checked under com.baidu.BaiduMap, then
     * com.autonavi.minimap, each with its icon and display name.
     */
    public List<MapInfo> getMaps() {
        List<MapInfo> list = new ArrayList<>();
        if (isInstallByread("com.baidu.BaiduMap")) {
            MapInfo mapInfo = new MapInfo();
            mapInfo.id = R.drawable.icon_baidu_logo;
            mapInfo.name = "百度地图";
            list.add(mapInfo);
        }

        if (isInstallByread("com.autonavi.minimap")) {
            MapInfo mapInfo = new MapInfo();
            mapInfo.id = R.drawable.icon_gaode_logo;
            mapInfo.name = "高德地图";
            list.add(mapInfo);
        }
        return list;
    }

    /**
     * Hands the page's raw parameter string to the bank card OCR screen; the result is expected
     * back through forOcrBankResult.
     */
    private void parseOcrScanData(String urlLoad3) {
        LorviRelLog.logError("parseOcrScanData==" + urlLoad3);
        OCRForBankScanActivity.gotoOCRForBankActivity(activity, urlLoad3);
    }

    /**
     * Posts to the web view so the script runs on its thread; '0' means saved and '1' means failed
     * in the page's saveImageToGalleryResult.
     */
    private void sendResultToWeb(final boolean success) {
        if (mWebView == null) {
            ToastUtil.toast("数据异常，请重新登录重试");
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    //android调用js中的函数
                    LorviRelLog.logInfo("告诉web获取经验值");
                    if (success) {
                        mWebView.loadUrl("javascript: saveImageToGalleryResult('0')");//调用web中的方法，并传值
                    } else {
                        mWebView.loadUrl("javascript: saveImageToGalleryResult('1')");//调用web中的方法，并传值
                    }
                }
            });
        }
    }

    /**
     * 打开直播间
     */
    public void parseLiveData(String param) {
        // Requires a logged-in user; playType, channelNo and liveKey are mandatory and a missing
        // one lands in the JSONException toast, while isOld, watchTime and liveName fall back to
        // empty, 0 and a fixed default name.
        if (user == null) {
            ToastUtil.toast("请先登录！");
            return;
        }
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject object = new JSONObject(param);
                String playType = object.getString("playType");//1-直播间 2-回播
                String channelNo = object.getString("channelNo");
                String liveKey = object.getString("liveKey");
                String videoId = "";
                String isOld = "";
                if (!object.isNull("isOld")) {
                    isOld = object.getString("isOld");//N是新直播项目
                }
                int watchTime = 0;
                if (!object.isNull("watchTime")) {
                    watchTime = object.getInt("watchTime");//课程时长
                }
                String liveName = "星河直播";
                if (!object.isNull("liveName")) {
                    liveName = object.getString("liveName");//是直播的课程名称
                }

                // playType "1" opens a live room using the app secret, "2" opens a replay using
                // videoId and a null secret; isOld "N" selects the _new account constants, and any
                // other playType does nothing.
                if ("1".equals(playType)) {
                    if ("N".equals(isOld)) {
                        LiveLoginUtils.getInstance().checkToken(BaseConstant.POLY_LIVE_USERID_new, BaseConstant.POLY_LIVE_APPSECREET_new, channelNo, "",
                                BaseConstant.POLY_LIVE_APPID_new, false, liveKey, watchTime, liveName);
                    } else {
                        LiveLoginUtils.getInstance().checkToken(BaseConstant.POLY_LIVE_USERID, BaseConstant.POLY_LIVE_APPSECREET, channelNo, "",
                                BaseConstant.POLY_LIVE_APPID, false, liveKey, watchTime, liveName);
                    }

                } else if ("2".equals(playType)) {
                    // videoId is read only for replays, so a live-room request may omit it.
                    videoId = object.getString("videoId");
                    if ("N".equals(isOld)) {
                        LiveLoginUtils.getInstance().checkToken(BaseConstant.POLY_LIVE_USERID_new, null, channelNo, videoId,
                                BaseConstant.POLY_LIVE_APPID_new, true, liveKey, watchTime, liveName);
                    } else {
                        LiveLoginUtils.getInstance().checkToken(BaseConstant.POLY_LIVE_USERID, null, channelNo, videoId,
                                BaseConstant.POLY_LIVE_APPID, true, liveKey, watchTime, liveName);
                    }

                }

            } catch (JSONException e) {
                ToastUtil.toast("对不起,数据错误，请稍后重试");
                e.printStackTrace();
            }
        } else {
            ToastUtil.toast("参数不能为空");
        }
    }


    /**
     * 通知网页执行healthyGoFunction
     */
    public void healthyGoFunction(final String userId) {
        // Posts a call to the page's healthyGoFunction with the user id quoted in single quotes;
        // if no web view is attached the user is told to log in again.
        if (mWebView == null) {
            ToastUtil.toast("数据异常，请重新登录重试");
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    //android调用js中的函数
                    LorviRelLog.logInfo("告诉web获取经验值");
                    mWebView.loadUrl("javascript: healthyGoFunction('" + userId + "')");//调用web中的方法，并传值
                }
            });
        }
    }

    /**
     * 点击了分享按钮
     */
    public void forOnClickShare(final int value) {
        // Tells the page which share button was tapped, 0 for the first and 1 for the second share
        // option, before the share thread starts.
        if (mWebView == null) {
            ToastUtil.toast("数据异常，请重新登录重试");
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    //android调用js中的函数
                    LorviRelLog.logInfo("告诉后台用户点击了分享按钮");
                    mWebView.loadUrl("javascript: shareCompleted('" + value + "')");//调用web中的方法，并传值
                }
            });
        }
    }

    /**
     * 电子签名回调
     */
    public static void forSinginResult(final JSONObject json) {
        // Static so other screens can deliver a signature result without holding this activity;
        // the JSON text is escaped the same way as in sendDignaMsgToWebview, and a null object
        // arrives as the text null.
        if (mWebView == null) {
            ToastUtil.toast("数据异常，请重新登录重试");
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    LorviRelLog.logInfo("电子签名回调结果=" + json);
                    mWebView.loadUrl("javascript: getElectronicSignature('" + String.valueOf(json).replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025") + "')");//调用web中的方法，并传值
                }
            });
        }
    }

    /**
     * OCR回调
     */
    public static void forOcrResult(final JSONObject json) {
        // Static entry for OCR screens; the JSON is written as a double-quoted string literal by
        // JSONObject.quote, which escapes quotes and backslashes, so the page receives the JSON as
        // text to parse.
        if (mWebView == null) {
            ToastUtil.toast("数据异常，请重新登录重试");
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    LorviRelLog.logInfo("ocr回调结果=" + json);
                    mWebView.loadUrl("javascript: OCRComparationResult(" + JSONObject.quote(String.valueOf(json)) + ")");//调用web中的方法，并传值
                }
            });
        }
    }

    /**
     * OCR银行卡回调
     */
    public static void forOcrBankResult(final JSONObject json) {
        // Same delivery as forOcrResult but calls the page's OCRBankScanResult.
        if (mWebView == null) {
            ToastUtil.toast("数据异常，请重新登录重试");
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    LorviRelLog.logInfo("ocr回调结果=" + json);
                    mWebView.loadUrl("javascript: OCRBankScanResult(" + JSONObject.quote(String.valueOf(json)) + ")");//调用web中的方法，并传值
                }
            });
        }
    }

    /**
     * Expects longitude first and latitude second, each as name=value pairs joined by an
     * ampersand; for example lng=116.4&lat=39.9 sets desLng 116.4 and desLat 39.9 and opens the
     * popup, while a missing part or non-number falls into the catch toast.
     */
    protected void parseMapUrl(String coordinate) {
        if (TextUtils.isEmpty(coordinate)) {
            ToastUtil.toast("对不起，获取地理坐标失败，请保持网路畅通！");
        } else {
            try {
                String[] valueString = coordinate.split("&");
                String[] lng = valueString[0].split("=");
                String[] lat = valueString[1].split("=");
                desLng = Double.parseDouble(lng[1]);
                desLat = Double.parseDouble(lat[1]);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
                pop.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                ToastUtil.toast("对不起，获取地理坐标失败，请退出后重试！");
            }
        }
    }

    /**
     * photoType is mandatory; a missing or non-string value makes the camera never open and shows
     * a data error toast.
     */
    protected void parseTakePhotJson(String data) {
        try {
            JSONObject result = new JSONObject(data);
            photoType = (String) result.get("photoType");
            openTakePhoto();
        } catch (JSONException e) {
            ToastUtil.toast("对不起数据错误，请稍后重试");
            e.printStackTrace();
        }
    }

    /**
     * Permissions are requested without waiting, so on first use the camera may start before they
     * are granted; the photo goes to pic_<millis>.jpg under the package install path and comes
     * back with request TAKEPHOTO.
     */
    private void openTakePhoto() {
        initSimple();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 激活照相程序
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg";
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camPicFilePath)));
            startActivityForResult(intent, TAKEPHOTO);
        } else {
            Toast.makeText(this, "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects title, an images array and a url object; all three must be present or the parse
     * fails and nothing is shared. For example a title "t" with images [] and url {} ends in
     * shareText("t").
     */
    private void parseSystemData(String data) {
        if (TextUtils.isEmpty(data)) {
            ToastUtil.toast("数据为空，分享失败！");
            return;
        }
        String title = null;
        JSONArray imageJsonArray;
        ArrayList<String> content = new ArrayList<>(); //分享图片url
        content.clear();
        JSONObject urlJson;
        try {
            JSONObject jsonObject = new JSONObject(data);
            title = jsonObject.getString("title");
            imageJsonArray = jsonObject.getJSONArray("images");
            if (null != imageJsonArray && imageJsonArray.length() > 0) {
                for (int j = 0; j < imageJsonArray.length(); j++) {
                    content.add(imageJsonArray.getString(j));
                }
            }
            urlJson = jsonObject.getJSONObject("url");
            shareIntent(title, content, urlJson);
        } catch (Exception e) {
            LorviRelLog.logDbError("分享数据解析出错！");
            e.printStackTrace();
        }
    }

    /**
     * A non-empty url object wins over everything; otherwise a title with no images is shared as
     * text, one image as a single-image post, several as a multi-image post, and no title with no
     * images does nothing.
     */
    private void shareIntent(String title, ArrayList<String> content, JSONObject url) {
        if (null != url && !"{}".equals(url.toString())) {
            shareWX(url);
        } else if (!TextUtils.isEmpty(title) && content.size() == 0) {
            //分享文本
            shareText(title);
        } else if (content.size() == 1) {
            //分享单张图
            shareSingleImage(title, content.get(0));
        } else if (content.size() > 1) {
            //分享多张图片
            shareCountImage(title, content);
        }
    }

    /**
     * Overwrites shareZone with the url object's fields, then sends a link share when share_url is
     * non-empty or an image share with the false flag when both image fields are set; any failure
     * posts share-failed code 5.
     */
    private void shareWX(final JSONObject url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String shareTitle;
                String shareContent;
                String imageUrl;
                String shareUrl;
                String bigImageUrl;
                try {
                    shareTitle = url.getString("share_title");
                    shareContent = url.getString("share_content");
                    imageUrl = url.getString("image_small");
                    shareUrl = url.getString("share_url");
                    shareZone = new ShareContent(shareTitle, shareContent, imageUrl, shareUrl);
                    bigImageUrl = url.getString("image_base64");

                    shareZone.bigImageUrl = bigImageUrl;
                    if (!TextUtils.isEmpty(shareZone.url)) {
                        boolean res = shareUtil.sendShareToWxReq(activity,
                                shareZone.title, shareZone.url,
                                shareZone.content, shareZone.jpgUrl);
                        LorviRelLog.logError("shareToWx res==" + res);
                    } else if (!TextUtils.isEmpty(shareZone.jpgUrl) && !TextUtils.isEmpty(shareZone.bigImageUrl)) {
                        boolean res = shareUtil.sendShareImageToWxReq(activity,
                                shareZone.jpgUrl, shareZone.bigImageUrl, false);
                        LorviRelLog.logError("shareToWx res==" + res);
                    }


                } catch (Exception e) {
                    handle.sendEmptyMessage(5);
                }

            }
        }).start();
    }

    /**
     * 分享文本
     */
    private void shareText(String title) {
        // Puts the title on the clipboard and opens WeChat, leaving the user to paste the text
        // there.
        try {
            ClipboardManager copy = (ClipboardManager) MainApplication.context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            copy.setPrimaryClip(ClipData.newPlainText("share", title));
            ToastUtil.toast("文本已经复制到剪切板！");
            oppWeiXin();
        } catch (Exception e) {
            ToastUtil.toast(activity, "文本分享失败！");
            e.printStackTrace();
        }
    }

    /**
     * Launches WeChat's launcher activity in a new task after TencentUtils confirms it is
     * installed; otherwise the user is asked to install it.
     */
    private void oppWeiXin() {
        try {
            if (TencentUtils.isWeixinAvilible(activity)) {
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                activity.startActivity(intent);
            } else {
                ToastUtil.toast(activity, "请先安装微信");
            }
        } catch (Exception e) {
            ToastUtil.toast(activity, "分享微信出错！");
            e.printStackTrace();
        }

    }

    /**
     * 分享单张图片
     */
    private void shareSingleImage(final String title, final String content) {
        // Runs on its own thread because the image is downloaded by BitmapUtil.returnBitMap; the
        // saved file is read from FileUtils.SDPATH under the timestamp name plus .JPEG, so it
        // relies on saveBitmap writing exactly that name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String fileName = String.valueOf(System.currentTimeMillis());
                    FileUtils.saveBitmap(BitmapUtil.returnBitMap(content), fileName);
                    //分享单张图片
                    Uri uri = Uri.fromFile(new File(FileUtils.SDPATH, fileName + ".JPEG"));
                    // Targets WeChat's timeline share activity directly with the file Uri and the
                    // title in the Kdescription extra; failures only toast.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Kdescription", title);
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.toast(activity, "分享单张图片失败！");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 分享多张图片
     */
    private void shareCountImage(final String title, final ArrayList<String> content) {

        // Downloads and saves each image in order, collecting their file Uris, then sends them all
        // in one ACTION_SEND_MULTIPLE intent to the same timeline activity; any failure is only
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<Uri> uritemp = new ArrayList<>();
                    for (int i = 0; i < content.size(); i++) {
                        String fileName = String.valueOf(System.currentTimeMillis());
                        FileUtils.saveBitmap(BitmapUtil.returnBitMap(content.get(i)), fileName);
                        uritemp.add(Uri.fromFile(new File(FileUtils.SDPATH, fileName + ".JPEG")));
                    }

                    //分享多张图片
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Kdescription", title);
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                    intent.setComponent(comp);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uritemp);
                    intent.setType("image/*");
                    activity.startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * All eight identity fields are required; they are stored on the application, where the face
     * comparison screens read them, before MenuActivity starts, and a result later returns through
     * forResult.
     */
    protected void parseTheJson(String data) {
        try {
            JSONObject result = new JSONObject(data);
            String idNo = result.getString("idNo");
            String sexCode = result.getString("sexCode");
            String idType = result.getString("idType");
            String birthday = result.getString("birthday");
            String businessNo = result.getString("businessNo");
            String clientName = result.getString("clientName");
            String businessType = result.getString("businessType");
            String branchCode = result.getString("branchCode");
            FaceCompareUserInfo faceCompareUserInfo = new FaceCompareUserInfo(idNo,
                    sexCode, idType, birthday, businessNo, clientName, businessType, branchCode);
            mainApplication.SetFaceCompareUserInfo(faceCompareUserInfo);
            Intent intent = new Intent();
            intent.setClass(activity,
                    MenuActivity.class);
            startActivityForResult(intent, FACE_REQUEST_FINISH);
        } catch (JSONException e) {
            ToastUtil.toast(activity, "对不起，解析人脸数据出错！");
            e.printStackTrace();
        }
    }

    /**
     * Maps the share outcome to the page: true sends '1' and false sends '0'; the caller already
     * checked that mWebView is not null.
     */
    private void wxShareResult(boolean flag) {
        if (flag) {
            mWebView.loadUrl("javascript:wxShareResult('1')");
        } else {
            mWebView.loadUrl("javascript:wxShareResult('0')");
        }
    }

    /**
     * Static so the face flow can report directly; it silently does nothing when no web view is
     * attached, and passes the result inside single quotes without escaping.
     */
    public static void forResult(String reasult) {
        if (mWebView == null) {
            return;
        }
        LorviRelLog.logInfo("人脸识别回传值values=" + reasult);
        mWebView.loadUrl("javascript: verifaceComparationResult('" + reasult + "')");
    }

    /**
     * Runs after the upload succeeded; it re-encodes the kept bitmap through compressImageto20,
     * packs photoType, the server file id and the base64 into JSON, and posts it to
     * takePhotoBackCall. A null bitmap only toasts.
     */
    public void takePhotoForResult(final String fileId) {
        if (takePhotoBitmap == null) {
            ToastUtil.toast("对不起，网络不稳定，请退出后重试");
            return;
        }
        String encodedImage = BitmapUtil.bitmapToBase64ForTouBao(BitmapUtil.compressImageto20(takePhotoBitmap));
        final JSONObject param = new JSONObject();
        try {
            param.put("photoType", photoType);
            param.put("fileId", fileId);
            param.put("image_base64", encodedImage);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    //android调用js中的函数
                    LorviRelLog.logInfo("微投保回调结果=" + param);
                    mWebView.loadUrl("javascript: takePhotoBackCall('" + param + "')");//调用web中的方法，并传值
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives events from EventsHandler, registered in initEventListener and removed in
     * onDestroy, and routes login, upload, pay and share results back into the page.
     */
    @Override
    public void actionPerformed(final ActionEvent actevent) {
        switch (actevent.getEventType()) {
            // Closes the wait shown when the upload began; only a "Y" result code triggers the
            // page callback, so any other code leaves the page without a reply.
            case FaceEvent.CLIENT_EVENT_VISIT_UPLOAD_FILE_FINISH:// 回访照片上传完成
                waitClose();
                VisitImageUploadFinishEvent event = (VisitImageUploadFinishEvent) actevent;
                if ("Y".equals(event.resultCode)) {
                    takePhotoForResult(event.idFile);
                }
                break;
            // Code and message are passed as two single-quoted arguments to wxPayResult, and are
            // only logged when no web view is attached.
            case ActionEvent.WX_PAY_FINISH_EVENT:// 微信支付完成
                WxPayFinishEvent wxPayFinishEvent = (WxPayFinishEvent) actevent;
                if (mWebView != null) {
                    LorviRelLog.logInfo("WxPayFinishEvent==" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg);
                    mWebView.loadUrl("javascript:wxPayResult('" + wxPayFinishEvent.code + "','" + wxPayFinishEvent.msg + "')");
                }
                break;
            // A WeChat code of 0 is reported to the page as '1' and any other code as '0'.
            case ActionEvent.WX_SHARE_FINISH_EVENT:// 微信分享完成
                WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) actevent;
                LorviRelLog.logError("WX_SHARE_FINISH_EVENT" + wxShareFinishEvent.code);
                if (mWebView != null) {
                    wxShareResult(wxShareFinishEvent.code == 0);
                }
                break;
            // Step two of passport login: only a "Y" flag with a non-empty public key continues to
            // appLogin with the saved credentials, authChannel and shortCode; otherwise the
            // event's message is toasted.
            case LoginEvent.LOGIN_GET_AESENCRYPT:// 获取加密公钥
                GetAESEncryptEvent getAESEncryptEvent1 = (GetAESEncryptEvent) actevent;
                if("Y".equals(getAESEncryptEvent1.flag) && !TextUtilsAll.isEmpty(getAESEncryptEvent1.publicKey)) {
                    loginOp.appLogin(ApplicationSharedPreferences.getLastLoginUserName(), ApplicationSharedPreferences.getLastLoginUserPassword(), authChannel, getAESEncryptEvent1.publicKey, shortCode);
                }else {
                    ToastUtil.toast(getAESEncryptEvent1.message);
                    break;
                }
                break;
            // Last step: closes the wait and, when the login succeeded, returns token_code if
            // shortCode was set or access_token otherwise; an empty token or a failed login only
            // toasts.
            case LoginEvent.LOGIN_GET_APPLOGIN://APP登录成功之后
                AppLoginFinishEvent appLoginfinishevent = (AppLoginFinishEvent) actevent;
                waitClose();
                if (appLoginfinishevent.isOk) {
                    if (shortCode) {
                        if (TextUtils.isEmpty(appLoginfinishevent.token_code)) {
                            ToastUtil.toast("token_code is null");
                        } else {
                            getPassPortTokenResult(appLoginfinishevent.token_code);
                        }
                    } else {
                        if (TextUtils.isEmpty(appLoginfinishevent.access_token)) {
                            ToastUtil.toast("access_token is null");
                        } else {
                            getPassPortTokenResult(appLoginfinishevent.access_token);
                        }
                    }
                } else {
                    ToastUtil.toast(appLoginfinishevent.message);
                }
                break;
        }
    }

    /**
     * Posts the token inside single quotes to the page's passPortResult; it uses mWebView without
     * a null check.
     */
    private void getPassPortTokenResult(final String param) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                LorviRelLog.logInfo("passPortResult-param received");
                mWebView.loadUrl("javascript: passPortResult('" + param + "')");//调用web中的方法，并传值
            }
        });
    }

    /**
     * Creates a fresh API handle and registers the app id on each payment before sending the
     * request prepared by goWeChatPay.
     */
    private void sendPayReq(PayReq payReq) {
        LorviRelLog.logInfo("sendPayReq");
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(payReq);
    }

    /**
     * Creates the ShareUtil with its WeChat API and builds the share popup; initData later
     * replaces shareUtil with a new instance configured the same way.
     */
    @SuppressLint("NewApi")
    private void initShare() {
        shareUtil = new ShareUtil(this);
        shareUtil.api = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID", false);
        shareUtil.api.registerApp("YOUR_WECHAT_APP_ID");

        // 分享的popwindow
        popShare = new PopupWindow(this);
        View view = getLayoutInflater().inflate(R.layout.share_popupwindow, null);
        ilinearlayout_share = (LinearLayout) view.findViewById(R.id.id_linearlayout_share);
        popShare.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popShare.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popShare.setBackgroundDrawable(new BitmapDrawable());
        popShare.setFocusable(true);
        popShare.setOutsideTouchable(true);
        popShare.setContentView(view);
        // The activity itself is the listener, and viewOnClick has cases for these three ids: the
        // first share option, the second and cancel.
        view.findViewById(R.id.id_linearlayout_share_wx).setOnClickListener(this);
        view.findViewById(R.id.id_linearlayout_share_friends).setOnClickListener(this);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    /**
     * Creates the web view, wires its clients, cookies and settings, registers the bridge, then
     * loads the start URL; the settings must be in place before the final loadUrl.
     */
    private void initWeb() {
        try {
            mWebView = new X5WebView(this, null);
            // Both fields point at the new view; the static one may later be repointed by other
            // instances, the own one never.
            ownWebView = mWebView;
            mViewParent = ((ViewGroup) findView(R.id.webView1));
            mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));


            mWebView.setWebViewClient(new WebViewClient() {
                @SuppressLint("WebViewClientOnReceivedSslError")
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    if (!BaseConstant.isProductOrTestSerivce() && (BaseConstant.getWhiteList().contains(sslError.getUrl()) || (sslError.getUrl().startsWith("http://192") || sslError.getUrl().startsWith("http://127")))) {
                        LorviRelLog.logError("sslError.getUrl() = " + sslError.getUrl() + " handler.proceed()");
                        sslErrorHandler.proceed();
                    } else {
                        LorviRelLog.logError("sslError.getUrl() = " + sslError.getUrl() + " handler.cancel()");
                        sslErrorHandler.cancel();
                        if (mWebView != null) {
                            mWebView.loadData("", "text/html", "UTF-8");
                        }
                        String sslInfo = "";
                        switch (sslError.getPrimaryError()) {
                            case android.net.http.SslError.SSL_IDMISMATCH:
                                sslInfo = "证书id不匹配";
                                break;
                            case android.net.http.SslError.SSL_DATE_INVALID:
                                sslInfo = "证书无效";
                                break;
                            case android.net.http.SslError.SSL_EXPIRED:
                                sslInfo = "证书过期";
                                break;
                            case android.net.http.SslError.SSL_INVALID:
                                sslInfo = "证书无效";
                                break;
                            default:
                                sslInfo = "";
                        }
                        ToastUtil.toast(activity, sslInfo);
                    }
                }

                // Records the URL and, in production or test builds, restarts the 10-second timer
                // for this page so each navigation is timed on its own.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                    LorviRelLog.logInfo("当前页backforwardlist.currentIndex=" + mWebView.copyBackForwardList().getCurrentIndex());
                    LorviRelLog.logInfo("当前页backforwardlist.currentIndex=" + url);
                    super.onPageStarted(view, url, bitmap);
                    currentUrl = url;
                    if (BaseConstant.isProductOrTestSerivce()) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        initProgressBar();
                        timer.start();
                    }
                }

                // Closes the wait, stops the timer and reports completion, re-enables network
                // images, then sends the step value to the page and records the URL.
                @Override
                public void onPageFinished(WebView webView, String url) {
                    waitClose();
                    if (timer != null && BaseConstant.isProductOrTestSerivce()) {
                        timer.cancel();
                        CrashReport.postCatchedException(new WebViewComplete("get_the_webView_complete_" + currentUrl));
                    }

                    webView.getSettings().setBlockNetworkImage(false);
                    currentUrl = url;
                    LorviRelLog.logInfo("onPageFinished:" + url);
                    // A finished page whose URL is a tel:, sms: or mailto: link is stepped back
                    // from with pageGoBack.
                    if (url.toLowerCase().startsWith("tel:") || url.toLowerCase().startsWith("sms:") || url.toLowerCase().startsWith("mailto:")) {
                        LorviRelLog.logError("拦截到连接");
                        mWebView.pageGoBack();//返回上一个页面
                    }
                    // Integer division and a random offset, for example 12345 stored steps and a
                    // random 500 give 1234 + 500 = 1734; without a user the lookup uses an empty
                    // id.
                    int resultCode = new Random().nextInt(1000);
                    String currentStep = String.valueOf(ApplicationSharedPreferences.getCurrentStep(TimeUtil.getDate(), user == null ? "" : user.getUserId()) / 10 + resultCode);
                    LorviRelLog.logError("multipliCurrentStep=" + currentStep);
                    String args = currentStep;
                    // Before KitKat scripts can only be run through a javascript: URL; later
                    // versions use evaluateJavascript, whose returned value is ignored.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webView.loadUrl("javascript:getCurrentStepFun(" + args + ")");
                    } else {
                        webView.evaluateJavascript("getCurrentStepFun(" + args + ")", new com.tencent.smtt.sdk.ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {
                                //此处为 js 返回的结果
                            }
                        });
                    }
                    // Only URLs not seen before are added, so historyUrl counts distinct pages;
                    // revisiting a page leaves the count unchanged.
                    if(!TextUtilsAll.isEmpty(url)) {
                        if (!urlList.contains(url)) {
                            urlList.add(url);
                        }
                        historyUrl = urlList.size();
                    }
                    LorviRelLog.logInfo("urlList"+urlList.toString());
                    LorviRelLog.logInfo("historyUrlmm"+historyUrl);
                }

                // Records the failing URL; error code -10 is excluded and other errors are
                // reported only in production or test builds.
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    LorviRelLog.logInfo("error");
                    currentUrl = request.getUrl().toString();
                    if (error.getErrorCode() != -10) {
                        if (BaseConstant.isProductOrTestSerivce()) {
                            CrashReport.postCatchedException(new HtmlError("html_report_error_" + currentUrl));
                        }
                    }
                }

                // The string overload leaves loading to the default behaviour; the request-based
                // overload below decides navigation.
                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }

                // Phone, SMS, mail and payment cashier URLs go to an outside app when one can
                // handle them; everything else is loaded by this web view itself and true is
                // returned, which stops the default load from also running.
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                    try {
                        if (request.getUrl().toString().toLowerCase().startsWith("tel:")
                                || request.getUrl().toString().toLowerCase().startsWith("sms:")
                                || request.getUrl().toString().toLowerCase().startsWith("smsto:")
                                || request.getUrl().toString().toLowerCase().startsWith("mailto:")
                                || request.getUrl().toString().toLowerCase().contains("https://mclient.alipay.com/cashier")) {

                            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // If no app resolves the intent the URL falls through and is loaded in
                            // the web view like any other link.
                            if (intent.resolveActivity(mainApplication.getPackageManager()) != null) {
                                LorviRelLog.logInfo("激活intent");
                                startActivity(intent);
                                return true;
                            }
                        }
                        // With a source set, every navigation is reloaded with LocalProxy headers
                        // for that source and authChannel.
                        if (source != null) {
                            webView.loadUrl(request.getUrl().toString(), LocalProxy.getHeaders(source, authChannel));
                        } else {
                            webView.loadUrl(request.getUrl().toString());
                        }
                        return true;
                    } catch (Exception e) {
                        // On any exception false is returned, so the web view loads the URL itself
                        // without the extra headers.
                        return false;
                    }
                }

            });

            // Handles progress, full-screen video, alerts, titles and file choosers; the file
            // chooser overloads forward to the static activity so they do nothing after it is
            // destroyed.
            mWebView.setWebChromeClient(new WebChromeClient() {
                private View myVideoView;
                IX5WebChromeClient.CustomViewCallback callback;
                private View myNormalView;

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Closes the wait indicator when the page reports full progress, which can
                    // happen before onPageFinished.
                    if (100 == newProgress) {
                        waitClose();
                    }
                }

                @Override
                public boolean onJsConfirm(WebView arg0, String arg1, String arg2, JsResult arg3) {
                    return super.onJsConfirm(arg0, arg1, arg2, arg3);
                }

                // Replaces the web view with the player's full-screen view in the same parent and
                // keeps both views and the callback so onHideCustomView can swap them back.
                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    BrowerX5Activity.this.mViewParent.removeView(mWebView);
                    BrowerX5Activity.this.mViewParent.addView(view);

                    this.myVideoView = view;
                    this.myNormalView = mWebView;
                    this.callback = customViewCallback;
                }

                // Tells the player it was hidden, then puts the web view back into the parent that
                // held the video view.
                @Override
                public void onHideCustomView() {
                    if (this.callback != null) {
                        this.callback.onCustomViewHidden();
                        this.callback = null;
                    }
                    if (this.myVideoView != null) {
                        ViewGroup parent = (ViewGroup) this.myVideoView.getParent();
                        parent.removeView(this.myVideoView);
                        parent.addView(this.myNormalView);
                    }
                }

                // Shows the message in the app's own dialog and confirms at once, so the page's
                // script continues without waiting for the user to close it.
                @Override
                public boolean onJsAlert(WebView arg0, String arg1, final String message,
                                         JsResult arg3) {
                    showJsAlertDialog(message);
                    arg3.confirm();
                    return true;
                }

                // Forwards the page title to the handler, which updates the header only for
                // non-empty titles.
                @Override
                public void onReceivedTitle(WebView view, String title) {

                    Message message = new Message();
                    message.what = WEBVIEW_UPDATE_HEAD_TITLE;
                    message.obj = title;
                    handle.sendMessage(message);
                    LorviRelLog.logInfo("当前webview title=" + title);

                    super.onReceivedTitle(view, title);
                }

                // Chooser entry points of older web views receive a single-Uri callback and show
                // the in-layout picker panel through showOptions.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    if (BrowerX5Activity.activity != null) {
                        BrowerX5Activity.activity.showOptions(uploadMsg);
                    }
                }

                @Override
                public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    if (BrowerX5Activity.activity != null) {
                        BrowerX5Activity.activity.showOptions(valueCallback);
                        LorviRelLog.logError("ValueCallback ");
                    }
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    if (BrowerX5Activity.activity != null) {
                        BrowerX5Activity.activity.showOptions(uploadMsg);
                        LorviRelLog.logError("uploadMsg");
                    }
                }

                // Returning true tells the web view this app will call filePathCallback, which
                // openFileChooserImplForAndroid5 and onActivityResult then must do exactly once.
                @Override
                public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                                 WebChromeClient.FileChooserParams fileChooserParams) {
                    if (BrowerX5Activity.activity != null) {
                        BrowerX5Activity.activity.openFileChooserImplForAndroid5(filePathCallback);
                        LorviRelLog.logError("openFileChooserImplForAndroid5");
                    }
                    return true;
                }
            });

            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String arg0, //
                                            String arg1, //
                                            String arg2, //
                                            final String arg3, //
                                            long arg4) {
                    LorviRelLog.logInfo("url: " + arg0);
                    new AlertDialog.Builder(BrowerX5Activity.this)
                            .setTitle("是否允许下载！")
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Toast.makeText(BrowerX5Activity.this, "允许", Toast.LENGTH_LONG).show();
                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    Toast.makeText(BrowerX5Activity.this, "拒绝", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                }
            });
            WebSettings webSettings = mWebView.getSettings();
            // 进行cookie同步
            CookieUtil.setX5WebViewCookie(activity);
            // Allows third-party cookies on Lollipop and later; the same setting is applied again
            // just before the first load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            webSettings.setAllowFileAccess(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            //设置是否支持变焦
            webSettings.setSupportZoom(true);
            //设置是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用，默认是false，不使用内置变焦机制。
            webSettings.setBuiltInZoomControls(true);
            //设置此属性，可任意比例缩放
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setDomStorageEnabled(true);
            // 启用JS
            webSettings.setJavaScriptEnabled(true);
            //开启定位
            webSettings.setGeolocationEnabled(true);
            //设置最大缓存50M
            webSettings.setAppCacheMaxSize(50 * 1024 * 1024);
            // 开启数据库
            webSettings.setDatabaseEnabled(true);

            //设置数据库路径
            webSettings.setDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
            webSettings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
            webSettings.setGeolocationDatabasePath(this.getApplicationContext().getDir("geolocation", Context.MODE_PRIVATE)
                    .getPath());

            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

            // Turns off the app cache and uses no-cache loading when more than an hour has passed
            // since the last web view was set up here; the current time is stored in both
            // branches, so the hour is counted from the latest setup.
            long currentTime = System.currentTimeMillis();
            if (needLean(currentTime)) {
                webSettings.setAppCacheEnabled(false);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
                LorviRelLog.logError("currentTime-true=" + currentTime);
            } else {
                webSettings.setAppCacheEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                ApplicationSharedPreferences.setNeedCleanCacheTime(currentTime);
                LorviRelLog.logError("currentTime-false=" + currentTime);
            }

            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDatabaseEnabled(true);
            // The app's package name is appended to the user agent so pages can tell they run in
            // this app; showType "1" adds a further menu marker.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "com.lorvirel.app");
            if ("1".equals(showType)) {
                webSettings.setUserAgentString(webSettings.getUserAgentString() + ";lorvirel.main.menu");
            }
            // 从webview中获取到js回调信息，跳转，或者执行其他操作
            mWebView.addJavascriptInterface(new ServerHtmlJsInterface(
                    linearlayoutShare), "androidAppJsObj");
            // 允许第三方cookie
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(mWebView, true);
            }
            // Without a valid url extra the fixed home page is loaded.
            if (mIntentUrl == null) {
                mWebView.loadUrl(mHomeUrl);
            } else {
                mWebView.loadUrl(mIntentUrl.toString());
            }

        } catch (Exception e) {

            // Any failure while building the view is only printed, leaving the screen without a
            // loaded page.
            e.printStackTrace();

        }

    }

    /**
     * Converts the gap since the stored time to whole seconds and compares it with 3600; for
     * example stored 1,000,000 ms and now 4,601,000 ms give 3601 seconds, so the cache is skipped.
     */
    private boolean needLean(long currentTime) {
        long dept = (currentTime - ApplicationSharedPreferences.getNeedCleanCacheTime()) / 1000;

        LorviRelLog.logError("dept=" + dept + "   currentTime =" + currentTime + "   oldtime=" + ApplicationSharedPreferences.getNeedCleanCacheTime());
        return dept > 60* 60 ;
    }

    /**
     * Builds the alert on the UI thread because chrome-client callbacks may not run there; the
     * dialog is kept in alertDialog, shared with showTipDialog.
     */
    private void showJsAlertDialog(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(BrowerX5Activity.this).createCommonDialog(R.layout.popup_jsalert);
                final Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                TextView tv_alert_alert = (TextView) window.findViewById(R.id.id_textview_popup_ok);
                TextView tv_alert_message = (TextView) window.findViewById(R.id.tv_alert_message);
                tv_alert_message.setText(str);
                tv_alert_alert.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Stores the callback and shows the in-layout panel; the camera and gallery buttons hide the
     * panel and launch pickers, and cancel resolves the callback with null so the page's input is
     * released.
     */
    public void showOptions(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        findViewById(R.id.ll_file_input).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_file_input_photograph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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

    /**
     * The callback argument is not used; the result arrives in onActivityResult for
     * CAMERACHOOSER_RESULTCODE, which hands the file at camPicFilePath to mUploadMessage.
     */
    public void openCameraChooserImpl(ValueCallback<Uri> uploadMsg) {
        // 激活照相程序
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camPicFilePath)));
        startActivityForResult(intent, CAMERACHOOSER_RESULTCODE);
    }

    /**
     * Opens a chooser for openable images; onActivityResult for FILECHOOSER_RESULTCODE passes the
     * picked Uri, or null on cancel, to mUploadMessage.
     */
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Thin static wrapper so other code can check permissions without an EasyPermissions import.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * Does not block; callers continue immediately while the system dialog is up, and after every
     * permission is granted EasyPermissions calls this method again, which then finds nothing to
     * do.
     */
    @AfterPermissionGranted(PERMISSION_STORAGE_CODE)
    public void initSimple() {
        if (EasyPermissions.hasPermissions(this, PERMISSION_STORAGE)) {
            //已经打开权限
        } else {
            EasyPermissions.requestPermissions(this,
                    PERMISSION_STORAGE_MSG,
                    PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //同意了某些权限可能不是全部
        LorviRelLog.logError("onPermissionsGranted requestCode=" + requestCode + " perms=" + perms);
    }

    /**
     * Any denial of the storage request opens the app settings dialog, asking the user to grant
     * camera and album access there.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //某些权限被拒绝
        LorviRelLog.logError("onPermissionsDenied requestCode=" + requestCode + " perms=" + perms);
        if (PERMISSION_STORAGE_CODE == requestCode) {
            LorviRelLog.logError("somePermissionPermanentlyDenied");
            new AppSettingsDialog.Builder(this)
                    .setRationale("开启相机、相册访问才能进行文件上传喔")
                    .setTitle("必需权限")
                    .build().show();
        }
    }

    /**
     * Refuses a second dialog while one is showing; otherwise stores the callback and shows a
     * non-cancelable dialog whose three buttons each close it and clear alertDialog2, so the next
     * request can open a new one.
     */
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        if (null != alertDialog2 && alertDialog2.isShowing()) {
            ToastUtil.toast("请选择图片来源");
            return;
        }
        initSimple();
        mUploadMessageForAndroid5 = uploadMsg;
        alertDialog2 = new AlertDialog.Builder(this)
                .setTitle("选择图片")
                .setMessage("")
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 激活照相程序
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                        camPicFilePath = FileManager.getPackageInstallPath() + "pic_" + System.currentTimeMillis() + ".jpg";
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camPicFilePath)));
                        // The camera shot comes back under
                        // FILECHOOSER_RESULTCODE_FOR_ANDROID_5_cameal, where camPicFilePath
                        // becomes a one-element Uri array.
                        startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5_cameal);
                        dialog.dismiss();
                        alertDialog2 = null;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel must resolve the callback with null, otherwise the page's file
                        // input stays waiting and ignores later taps.
                        if (mUploadMessageForAndroid5 != null) {
                            mUploadMessageForAndroid5.onReceiveValue(null);
                            mUploadMessageForAndroid5 = null;
                        }
                        dialog.dismiss();
                        alertDialog2 = null;
                    }
                })
                .setNeutralButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent( Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("image/*");
                        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
                        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                        // The album result comes back under FILECHOOSER_RESULTCODE_FOR_ANDROID_5,
                        // which passes the picked Uri or an empty array.
                        activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                        dialog.dismiss();
                        alertDialog2 = null;
                    }
                }).create();
        alertDialog2.show();
    }

    /**
     * Single slot shared by the JS alert and the save-tip dialog; opening one replaces the
     * reference to the other.
     */
    private AlertDialog alertDialog;
    /**
     * Non-null only while the upload source dialog is showing, which is what the duplicate check
     * in openFileChooserImplForAndroid5 relies on.
     */
    Dialog alertDialog2;


    /**
     * Applies the title visibility chosen by showType, creates the proxies and share API, and
     * creates urlList, which onPageFinished needs.
     */
    @Override
    public void initData() {
        if (NO_SHOW_TITLE.equals(showType)) {
            //隐藏
            findView(R.id.id_linearlayout_title).setVisibility(View.GONE);
        } else {
            findView(R.id.id_linearlayout_title).setVisibility(View.VISIBLE);
        }
        faceOp = (FaceOpInterface) LocalProxy.newInstance(new FaceHttpPostOp(this, this), this);
        shareUtil = new ShareUtil(this);
        shareUtil.api = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID", false);
        shareUtil.api.registerApp("YOUR_WECHAT_APP_ID");
        urlList = new ArrayList<>();
    }

    /**
     * Only the three title bar buttons are registered here; the share popup buttons were
     * registered in initShare.
     */
    @Override
    public void initListener() {
        findView(R.id.id_linearlayout_title_close).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_right).setOnClickListener(this);
        findView(R.id.id_linearlayout_title_back).setOnClickListener(this);
    }

    /**
     * Handles title bar and share popup clicks; every share popup button dismisses the popup and
     * clears its animation after acting.
     */
    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.id_linearlayout_title_back:
                if (activity == null) {
                    return;
                }

                // Steps back in web history when possible, lowering historyUrl by 2, and finishes
                // the activity when there is no history left.
                if (activity != null && mWebView.canGoBack()) {
                    historyUrl -= 2;
                    mWebView.goBack();
                } else {
                    if (activity != null) {
                        finish();
                    }
                }
                break;
            case R.id.id_linearlayout_title_close:
                if (activity == null) {
                    return;
                }
                // A non-zero millisUntilFinisheds means the last timer tick came between 5 and 10
                // seconds after the page started, and that is reported as the user leaving a slow
                // page before closing.
                if (0 != millisUntilFinisheds) {
                    CrashReport.postCatchedException(new HtmlRunAway5Exception("html_run_away_5s_" + currentUrl));
                }
                finish();
                break;
            case R.id.id_linearlayout_title_right:
                sendMsgToWebview();
                break;
            // Reports choice 0 to the page, then shares the friend payload on a background thread.
            case R.id.id_linearlayout_share_wx:
                forOnClickShare(0);
                shareToFriend();
                if (popShare != null) {
                    ilinearlayout_share.clearAnimation();
                    popShare.dismiss();
                }
                break;
            case R.id.id_linearlayout_share_friends:
                forOnClickShare(1);
                shareToWxZone();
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
     * Registers for events before creating the login and visit proxies, so their results reach
     * actionPerformed.
     */
    @Override
    public void initEventListener() {
        EventsHandler.getIntance().registerListener(this);
        loginOp = (LoginOpInterface) LocalProxy.newInstance(new LoginHttpPostOp(this, this), this);
        callbackIF = (VisitCallbackInface) LocalProxy.newInstance(new VisitCallbackPostOp(this, this), this);
    }

    /**
     * Slides the content in and shows the popup at the bottom of the root view.
     */
    private void startAnimation(View ilinearlayout_share, PopupWindow popupWindow) {
        ilinearlayout_share.startAnimation(AnimationUtils.loadAnimation(
                activity, R.anim.activity_translate_in));
        popupWindow.showAtLocation(
                getRootView(),
                Gravity.BOTTOM, 0, 0);
    }

    // 分享的方法
    private void shareToFriend() {
        // 分享链接到微信
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Creates a ShareUtil if none exists; a link share is used when share_url is
                // non-empty, otherwise an image share with the true flag when both image fields
                // are set, and a null shareFriend falls into the failure toast.
                try {
                    if (shareUtil == null) {
                        shareUtil = new ShareUtil(activity);
                    }
                    if (!TextUtils.isEmpty(shareFriend.url)) {
                        boolean res = shareUtil.sendShareToWxFriendsReq(activity,
                                shareFriend.title, shareFriend.url,
                                shareFriend.content, shareFriend.jpgUrl);
                        LorviRelLog.logError("shareToWxFriends res==" + res);
                    } else if (!TextUtils.isEmpty(shareFriend.jpgUrl) && !TextUtils.isEmpty(shareFriend.bigImageUrl)) {
                        boolean res = shareUtil.sendShareImageToWxReq(activity,
                                shareFriend.jpgUrl, shareFriend.bigImageUrl, true);
                        LorviRelLog.logError("shareToWxFriends res=Friend=" + res);
                    }


                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }

            }
        })
                .start();

    }

    // 分享到朋友圈的方法
    private void shareToWxZone() {
        // 分享链接到微信朋友圈
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same choice as shareToFriend but sends link shares through sendShareToWxReq and
                // image shares with the false flag; a null shareZone ends in the failure toast.
                try {
                    if (!TextUtils.isEmpty(shareZone.url)) {
                        boolean res = shareUtil.sendShareToWxReq(activity,
                                shareZone.title, shareZone.url,
                                shareZone.content, shareZone.jpgUrl);
                        LorviRelLog.logError("shareToWx res==" + res);
                    } else if (!TextUtils.isEmpty(shareZone.jpgUrl) && !TextUtils.isEmpty(shareZone.bigImageUrl)) {
                        boolean res = shareUtil.sendShareImageToWxReq(activity,
                                shareZone.jpgUrl, shareZone.bigImageUrl, false);
                        LorviRelLog.logError("shareToWx res==" + res);
                    }

                } catch (Exception e) {
                    ToastUtil.toast("分享失败");
                }

            }
        })
                .start();

    }

    /**
     * Background download for office files; it reads destDir and office_path set on the handler's
     * thread and reports back only through handle messages or downloadListener.
     */
    class AppUpgradeThread extends Thread {

        @Override
        public void run() {
            if (destDir == null) {

                destDir = new File(FileManager.getDownloadPath());
            }
            // The download only starts when the directory exists or could be created; otherwise
            // the thread ends without any message.
            if (destDir.exists() || destDir.mkdirs()) {
                // An earlier copy at the same path is deleted so the download starts from an empty
                // file.
                destFile = new File(FileManager.getOfficeFilePath(office_path));
                if (destFile.exists() && destFile.isFile()) {
                    // 文件已存在
                    delFile(destFile);
                }
                // A thrown exception posts DOWNLOAD_FAIL; success is reported asynchronously by
                // downloadListener.
                try {
                    DownloadUtil.download(office_path,
                            destFile, false,
                            downloadListener);
                } catch (Exception e) {
                    Message msg = handle.obtainMessage();
                    msg.what = DOWNLOAD_FAIL;
                    handle.sendMessage(msg);
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Download state shared between the handler and AppUpgradeThread; destFile is also what the
     * DOWNLOAD_SUCCESS case opens.
     */
    private File destDir = null;
    private File destFile = null;
    private String office_path;
    /**
     * Progress updates are ignored; on completion the field destFile is checked rather than the
     * callback's argument.
     */
    private DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
        @Override
        public void downloading(File destFile, String filePath, int p) {

        }

        @Override
        public void downloaded(File destFileX, String filePath) {
            if (destFile.exists() && destFile.isFile()) {
                Message msg = handle.obtainMessage();
                msg.what = DOWNLOAD_SUCCESS;
                handle.sendMessage(msg);
            }

        }
    };
    /**
     * Used by the share threads and the mini program handlers, and replaced in initData after
     * initShare; shareToFriend recreates it if null.
     */
    private ShareUtil shareUtil;


    /**
     * Picks one image with request 111; onActivityResult sends the result to photoClip.
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 111);
    }

    /**
     * File the crop screen writes to; onActivityResult for 112 reads the cropped image from here
     * instead of from the returned data.
     */
    private Uri uritempFile;

    /**
     * 剪切图片
     */
    private void photoClip(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Starts the system crop screen for the picked image with request 112.
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 21);
        // A 21 by 37 ratio matches the requested output size below, since 210 / 10 = 21 and 370 /
        // 10 = 37.
        intent.putExtra("aspectY", 37);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 210);
        intent.putExtra("outputY", 370);
        intent.putExtra("return-data", true);
        // A timestamp-named file under external storage root, for example <millis>_crop.jpg, so
        // each crop gets a new output file.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/"+ System.currentTimeMillis() + "_crop.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //返回格式
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 112);
    }

    /**
     * 确定按钮里，跳转微信客户端
     */
    private void getWechatApi() {
        // Opens WeChat's launcher screen; a missing app raises ActivityNotFoundException and only
        // a toast is shown.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    /**
     * 将base64图片保存到相册
     */
    public boolean saveImageToGallery(Context context, String base64) {
        // Detects the format from a data URL prefix, saves the image to a fixed folder on external
        // storage, adds it to the media store, triggers a media scan and shows a tip; it returns
        // false when decoding or writing fails.
        initSimple();
        //文件类型
        String imgFormat = "jpg";
        // Anything without a gif or png data prefix, including plain base64 without a prefix, is
        // treated as JPEG.
        if (base64.contains("data:image/gif;base64,")) {
            imgFormat = "gif";
        } else if (base64.contains("data:image/png;base64,")){
            imgFormat = "png";
        }
        File appDir = new File(Environment.getExternalStorageDirectory(), "E动生命");
        String fileName = System.currentTimeMillis() + "." + imgFormat;
        File file = new File(appDir, fileName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The bitmap must decode even for gif and png, though only the JPEG branch writes from it;
        // a failed decode returns false before any file is created.
        Bitmap bitmap = BitmapUtil.base64ToBitmapReplace(base64);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG is re-encoded at quality 100; other formats write the decoded bytes after the
            // first comma, which keeps gif animation and png data as they came.
            if ("jpg".equals(imgFormat)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                fos.write(android.util.Base64.decode(base64.substring(base64.indexOf(",") + 1), android.util.Base64.DEFAULT));
            }
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // A failure to add the entry to the media store is only printed, and the method still
            // reports success.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));

        // The tip dialog is posted to the UI thread, so the method returns true before it appears.
        showTipDialog();
        return true;
    }

    /**
     * The cancel icon closes the tip and clears alertDialog; the confirm button opens WeChat and
     * closes it.
     */
    private void showTipDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new DialogManager(BrowerX5Activity.this).createCommonDialog(R.layout.popup_save_image);
                final Window window = alertDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                TextView tv_alert_alert = (TextView) window.findViewById(R.id.id_textview_popup_ok);
                ImageView iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
                iv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        alertDialog = null;
                    }
                });
                tv_alert_alert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getWechatApi();
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * 向网页发送消息
     */
    private void sendMsgToWebview() {
        // Asks the page to start its own share flow through originLorvirelShare; mWebView is used
        // without a null check.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // android调用js中的函数
                mWebView.loadUrl("javascript: originLorvirelShare()");
            }
        });

    }

    /**
     * Dispatches by request code and then result code; the QR scan branch is chosen only by result
     * code and only if no earlier request code matched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        LorviRelLog.logInfo("onActivityResult, requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (CALL_BACK_FINISH == requestCode) {
            // Only result code 523 with data is accepted; other results, including cancel, give
            // the page no reply.
            if (523 == resultCode && data != null) {
                String signaReasult = data.getExtras().getString("signaReasult");
                if (!TextUtils.isEmpty(signaReasult)) {
                    sendDignaMsgToWebview(signaReasult);
                } else {
                    ToastUtil.toast(activity, "数据错误！请重试");
                }
            }
        } else if (requestCode == FACE_REQUEST_FINISH) {
            // Requires MenuActivity.RESULT_FACE and a non-empty faceResult extra, which forResult
            // passes to the page.
            if (MenuActivity.RESULT_FACE == resultCode && data != null) {
                String reasult = data.getExtras().getString("faceResult");
                if (!TextUtils.isEmpty(reasult)) {
                    forResult(reasult);
                    LorviRelLog.logError("reasult="+reasult);
                } else {
                    ToastUtil.toast(activity, "数据错误！请重试");
                }
            }
        } else if (OCR_REQUEST_FINISH == requestCode) {
            // Only result code 111 with a non-empty "reasult" extra reaches the page's
            // submitOcrScanResult.
            if (111 == resultCode && data != null) {
                String reasult = data.getExtras().getString("reasult");
                if (!TextUtils.isEmpty(reasult)) {
                    sendOcrMsgToWebview(reasult);
                } else {
                    ToastUtil.toast(activity, "数据错误！请重试");
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            // A null callback means nothing is waiting, so the result is dropped; a cancel or
            // missing data resolves the callback with null.
            if (mUploadMessage == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null
                    : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == CAMERACHOOSER_RESULTCODE) {
            if (mUploadMessage == null) {
                return;
            }
            // Cancel resolves the callback with null and forgets the camera path so a stale file
            // is not reported later.
            if (resultCode == RESULT_CANCELED) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                camPicFilePath = null;
                return;
            }
            LorviRelLog.logInfo("camPicFilePath="+camPicFilePath);
            // The camera wrote to the path chosen before launch, so its Uri is returned rather
            // than anything in data.
            if(camPicFilePath != null){
                Uri result = Uri.fromFile(new File(camPicFilePath));
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
                camPicFilePath = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5_cameal) {
            // Cancel resolves with null; otherwise a one-element array holds the photo's Uri, and
            // the callback is cleared in both cases.
            if (mUploadMessageForAndroid5 == null) {
                return;
            }
            if (resultCode == RESULT_CANCELED) {
                //取消点击事件触发
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
                return;
            }
            LorviRelLog.logInfo("camPicFilePath=" + camPicFilePath);
            if (camPicFilePath != null) {
                Uri result = Uri.fromFile(new File(camPicFilePath));
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                camPicFilePath = null;
            }
            mUploadMessageForAndroid5 = null;
            return;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessageForAndroid5 == null) {
                return;
            }
            // Cancel resolves with null; a missing Uri resolves with an empty array rather than
            // null.
            if (resultCode == RESULT_CANCELED) {
                //取消点击事件触发
                mUploadMessageForAndroid5.onReceiveValue(null);
                mUploadMessageForAndroid5 = null;
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;

            return;
        } else if (requestCode == TAKEPHOTO) {
            // Decodes and shrinks the photo, then lets the handler upload it; a cancelled camera
            // leaves no file, decoding fails and the exception is only printed.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    if (camPicFilePath != null) {
                        takePhotoBitmap = BitmapFactory.decodeFile(camPicFilePath);
                        takePhotoBitmap = BitmapUtil.comp(takePhotoBitmap);
                        Message message = Message.obtain();
                        message.what = WEBVIEW_TAKE_PHOTO_RESULT;
                        handle.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.toast(activity, "对不起，sd卡不可用，请查看后重试");
            }
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // The picked image is sent straight to the crop screen; the real path lookup only
            // feeds the log.
            LorviRelLog.logError("相册返回图片路径:" + GetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData()));
            photoClip(data.getData());
        } else if (requestCode == 112 && resultCode == RESULT_OK) {
            // Reads the crop output, encodes it as base64 and pushes it to the page; any failure
            // is only printed.
            try {
                // 获取裁剪后的图片
                InputStream cropStream = getContentResolver().openInputStream(uritempFile);
                Bitmap bitmap = BitmapFactory.decodeStream(cropStream);
                cropStream.close();
                imageByte = BitmapUtil.bitmapToBase64(bitmap);
                sendPhotoCropMsgToWebview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == CaptureQrcodeScanActivity.RESULT_SCAN) {// 扫一扫返回
            // A missing result extra or empty scan text gives a failure toast; otherwise the text
            // is quoted and passed to submitQrScanResult.
            try {
                String scan = data.getStringExtra("result");
                if (!TextUtils.isEmpty(scan)) {
                    sendScanDataToWebview(scan);
                } else {
                    ToastUtil.toast("扫描失败，稍后重试");
                }
            } catch (Exception e) {
                ToastUtil.toast("扫描失败，获取数据为空");

            }
        }
    }

    /**
     * Prefixes the base64 with a JPEG data URL header so the page receives a ready image source;
     * an empty value shows a crop error toast.
     */
    private void sendPhotoCropMsgToWebview() {
        LorviRelLog.logInfo("图片裁剪后回调" + imageByte);
        //android调用js中的函数
        if (TextUtils.isEmpty(imageByte)) {
            ToastUtil.toast("图片裁剪出错");
        } else {
            mWebView.loadUrl("javascript: setBase64Data('data:image/jpeg;base64," + imageByte + "')");//调用web中的方法，并传值
        }
    }

    /**
     * Escapes backslashes first, then single quotes and percent signs, so the text stays one
     * single-quoted JavaScript string inside the javascript: URL.
     */
    private void sendDignaMsgToWebview(String signaReasult) {
        LorviRelLog.logInfo("电子签名回调结果=" + signaReasult);
        //android调用js中的函数
        mWebView.loadUrl("javascript: getElectronicSignature('" + signaReasult.replace("\\", "\\\\").replace("'", "\\'").replace("%", "\\u0025") + "')");//调用web中的方法，并传值
    }

    /**
     * Last page title received, written by the handler's title case.
     */
    private String title;

    /**
     * Scan text may contain quotes or backslashes, so JSONObject.quote turns it into a
     * double-quoted literal before it is embedded in the script.
     */
    private void sendScanDataToWebview(final String param) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                //android调用js中的函数，扫描内容转义后作为字符串传入
                LorviRelLog.logInfo("sendScanDataToWebview-param=" + param);
                mWebView.loadUrl("javascript: submitQrScanResult(" + JSONObject.quote(param) + ")");//调用web中的方法，并传值
            }
        });
    }

    /**
     * Same quoting as the scan result, calling the page's submitOcrScanResult.
     */
    private void sendOcrMsgToWebview(final String param) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                //android调用js中的函数
                LorviRelLog.logInfo("sendOcrMsgToWebview-param=" + param);
                mWebView.loadUrl("javascript: submitOcrScanResult(" + JSONObject.quote(param) + ")");//调用web中的方法，并传值
            }
        });
    }

    /**
     * A new intent that reaches this existing instance with a data Uri loads that Uri in the
     * current web view; without data it is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null && mWebView != null) {
            if (intent.getData() == null) {
                return;
            }
            mWebView.loadUrl(intent.getData().toString());
        }
    }

    /**
     * Destroys only the view this instance created and nulls the static mWebView only when it
     * still points at that view, so a newer instance keeps its own; it also stops the timer and
     * unregisters from events.
     */
    @Override
    protected void onDestroy() {
        if (ownWebView != null && ownWebView.getParent() != null) {
            ownWebView.clearCache(true);
            ((ViewGroup) ownWebView.getParent()).removeView(ownWebView);
            ownWebView.destroy();
            // A newer instance may have taken over the static field in its onResume, and it must
            // not be cleared here.
            if (mWebView == ownWebView) {
                mWebView = null;
            }
        }
        if(timer != null){
            timer.cancel();
        }
        activity = null;
        urlList = null;
        EventsHandler.getIntance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Reclaims the static mWebView for this instance, refreshes the user, and performs the reload
     * requested by a login trip only if login succeeded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ownWebView != null) {
            mWebView = ownWebView;
        }
        user = ((MainApplication) getApplication()).getUser_2();
        if(needReOnload){
            if(user != null){
                mWebView.reload();
            }
        }
        needReOnload = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 打开pdf文件
     */
    private void hdlrOpenPdfFile(String url) {
        // Opens the PDF viewer screen with the page's URL as given.
        LorviRelLog.logError("hdlrOpenPdfFile=" + url);
        PDFReadActivity.gotoPDFReadActivity(this, url);
    }

    /**
     * 打开office文件
     */

    private void hdlrOpenOfficeFile(String url) {
        // The argument is only logged; the download uses office_path, which the handler set just
        // before this call, and the wait indicator stays until DOWNLOAD_SUCCESS or DOWNLOAD_FAIL.
        LorviRelLog.logError("hdlrOpenPdfFile=" + url);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            destDir = new File(FileManager.getDownloadPath());
            AppUpgradeThread appUpgradeThread = new AppUpgradeThread();
            appUpgradeThread.start();
            showWait("文件加载中...");
        } else {
            Toast.makeText(getApplicationContext(), "无外部存储空间",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void openOfficeFile(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(this, "com.lorvirel.app.fileprovider", file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(activity, "没有可以打开该文件的应用");
        }
    }

    /**
     * Deletes only an existing regular file; null, missing paths and directories are left alone.
     */
    public void delFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 调用扫一扫
     */
    private void openScaningQrCode() {
        // Opens the scanner for request 500; its answer is recognised by the RESULT_SCAN result
        // code in onActivityResult.
        Intent intent = new Intent(this, CaptureQrcodeScanActivity.class);
        intent.putExtra("START_TYPE", "People");
        startActivityForResult(intent, 500);
    }

    /**
     * 跳转小程序
     */
    private void gotoSmallProgram(String dataStr) {
        // Reads path and userName from the nested param object; both are required, and the first
        // one missing is named in a toast before any launch.
        String path, userName;
        if (TextUtils.isEmpty(dataStr)) {
            ToastUtil.toast("share data  is null");
        } else {
            try {
                JSONObject paramObject = new JSONObject(dataStr).getJSONObject("param");
                if (!paramObject.isNull("path")) {
                    path = paramObject.getString("path");
                } else {
                    path = "";
                }
                if (!paramObject.isNull("userName")) {
                    userName = paramObject.getString("userName");
                } else {
                    userName = "";
                }

                if (TextUtils.isEmpty(path)) {
                    ToastUtil.toast("share path  is null");
                    return;
                } else if (TextUtils.isEmpty(userName)) {
                    ToastUtil.toast("share userName  is null");
                    return;
                }

                shareUtil.gotoSmallProgram(userName, path);
            } catch (Exception jsonException) {
                jsonException.printStackTrace();
            }
        }
    }

    /**
     * 打开小程序
     */
    private void openSmallProgram(String dataStr) {
        // All six fields of param are required and checked in a fixed order: shareType, title,
        // desc, imgUrl, path, userName; the first empty one is toasted and nothing is shared.
        // Malformed JSON is only printed.
        String shareType, title, desc, imgUrl, path, userName;
        if (TextUtils.isEmpty(dataStr)) {
            ToastUtil.toast("share data  is null");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                JSONObject paramObject = jsonObject.getJSONObject("param");
                if (!paramObject.isNull("shareType")) {
                    shareType = paramObject.getString("shareType");
                } else {
                    shareType = "";
                }
                if (!paramObject.isNull("title")) {
                    title = paramObject.getString("title");
                } else {
                    title = "";
                }
                if (!paramObject.isNull("desc")) {
                    desc = paramObject.getString("desc");
                } else {
                    desc = "";
                }

                if (!paramObject.isNull("imgUrl")) {
                    imgUrl = paramObject.getString("imgUrl");
                } else {
                    imgUrl = "";
                }
                if (!paramObject.isNull("path")) {
                    path = paramObject.getString("path");
                } else {
                    path = "";
                }
                if (!paramObject.isNull("userName")) {
                    userName = paramObject.getString("userName");
                } else {
                    userName = "";
                }


                if (TextUtils.isEmpty(shareType)) {
                    ToastUtil.toast("share shareType  is null");
                    return;
                } else if (TextUtils.isEmpty(title)) {
                    ToastUtil.toast("share title  is null");
                    return;
                } else if (TextUtils.isEmpty(desc)) {
                    ToastUtil.toast("share desc  is null");
                    return;
                } else if (TextUtils.isEmpty(imgUrl)) {
                    ToastUtil.toast("share imgUrl  is null");
                    return;
                } else if (TextUtils.isEmpty(path)) {
                    ToastUtil.toast("share path  is null");
                    return;
                } else if (TextUtils.isEmpty(userName)) {
                    ToastUtil.toast("share userName  is null");
                    return;
                }

                ShareSmallProgramInfo smallProgramInfo = new ShareSmallProgramInfo(shareType, title, desc, path, imgUrl, userName);
                shareUtil.openSmallProgram(this, smallProgramInfo);


            } catch (Exception jsonException) {
                jsonException.printStackTrace();
            }

        }
    }

    /**
     * Bridge object the page reaches as androidAppJsObj; most methods only wrap their argument in
     * a Message for handle, while a few return values directly and those must not touch views.
     */
    private final class ServerHtmlJsInterface {
        private LinearLayout linearLayout;

        public ServerHtmlJsInterface(LinearLayout linearLayout) {
            this.linearLayout = linearLayout;
        }

        /**
         * Passes the client info JSON to the handler, which checks it for repeated taps and then
         * starts face comparison.
         */
        @JavascriptInterface
        public void getVerifaceComparation(String param) {
            LorviRelLog.logInfo("人脸识别——网页端传送过来的值json=" + param);
            Message message = new Message();
            message.what = WEBVIEW_EVENT_CHECK_CLENT_INFO_REQ;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void showElecSignature(String signatureStr) {
            LorviRelLog.logInfo("电子签名--网页端传递过来的值json==" + signatureStr);
            Message message = new Message();
            message.what = WEBBIEW_EVENT_SHOW_ELECSIG_REQ;
            message.obj = signatureStr;
            handle.sendMessage(message);
        }

        /**
         * 获取当日步数
         */
        @SuppressLint("SimpleDateFormat")
        @JavascriptInterface
        public String getStepAmount() {
            // Returns today's stored step count for the current user as text, or "0" when no one
            // is logged in.
            String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int currentStep = 0;
            if (user != null) {
                currentStep = ApplicationSharedPreferences.getCurrentStep(format, user.getUserId());
            }
            LorviRelLog.logInfo("currentStep=" + currentStep);
            return currentStep + "";
        }

        /**
         * 发送短信
         */
        @JavascriptInterface
        public void sendSms(String number) {
            // Opens the SMS composer addressed to the given number without sending anything.
            LorviRelLog.logInfo("sendSms_number=" + number);
            Uri smsToUri = Uri.parse("smsto:" + number);
            Intent mIntent = new Intent(
                    Intent.ACTION_SENDTO, smsToUri);
            startActivity(mIntent);
        }

        /**
         * 获取当前应用的版本号
         */
        @JavascriptInterface
        public String getAppVersion() {
            // Returns the app's version name from AppEnvironment.
            LorviRelLog.logError("当前版本：" + AppEnvironment.getIntance(activity).versionName);
            return AppEnvironment.getIntance(activity).versionName;
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        public void call(String number) {
            // Opens the dialer with the number filled in; it does not place the call.
            LorviRelLog.logInfo("call_number=" + number);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));//"tel:"+number,number参数不能为空
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @JavascriptInterface
        public String getPreName() {
            // Returns the "source" extra, or null when the screen was opened without one.
            return source;
        }

        /**
         * 完善客户信息
         */
        @JavascriptInterface
        public void gotoUserInfo() {
            // User type "1" opens the client profile screen, "2" the clerk profile screen; any
            // other type or no user gives a login toast.
            if (user != null && "1".equals(user.getUserType())) {
                ClientUserInfoActivity.gotoActivity(BrowerX5Activity.this);
            } else if (user != null && "2".equals(user.getUserType())) {
                ClerkUserInfoActivity.gotoActivity(BrowerX5Activity.this);
            } else {
                ToastUtil.toast(activity, "对不起，请先登录");
            }
        }

        /**
         * Closing and going back both post code 4, so both finish the activity.
         */
        @JavascriptInterface
        public void close() {
            LorviRelLog.logInfo("JavascriptInterface--close");
            handle.sendEmptyMessage(4);
        }

        /**
         * 后退
         */
        @JavascriptInterface
        public void goBack() {
            LorviRelLog.logInfo("goBack");
            handle.sendEmptyMessage(4);
        }

        /**
         * 点击分享
         */
        @JavascriptInterface
        public void getShare() {
            // Clears both payloads and posts the popup message, so the handler finds them null and
            // shows the share data error.
            shareFriend = null;
            shareZone = null;
            handle.sendEmptyMessage(3);
        }

        /**
         * Parses the optional shareFriend and shareZone objects; inside each object share_title,
         * share_content, image_small, share_url and image_base64 are all required, and any missing
         * one posts share-failed code 5 instead of opening the popup.
         */
        @JavascriptInterface
        public void getShare(String data) {
            LorviRelLog.logInfo("getShare:data=" + data);
            try {
                shareFriend = null;
                shareZone = null;
                JSONObject jSONObject = new JSONObject(data);
                JSONObject paramJSONObject = jSONObject.getJSONObject("param");
                if (!paramJSONObject.isNull("shareFriend")) {
                    JSONObject shareFriendJSONObject = paramJSONObject
                            .getJSONObject("shareFriend");
                    String thumbTitle = shareFriendJSONObject
                            .getString("share_title");
                    String thumbContent = shareFriendJSONObject
                            .getString("share_content");
                    String thumburl = shareFriendJSONObject
                            .getString("image_small");
                    String thumbShareUrl = shareFriendJSONObject
                            .getString("share_url");
                    shareFriend = new ShareContent(thumbTitle, thumbContent,
                            thumburl, thumbShareUrl);
                    String bigImage = shareFriendJSONObject.getString("image_base64");

                    shareFriend.bigImageUrl = bigImage;
                }
                if (!paramJSONObject.isNull("shareZone")) {
                    JSONObject shareZoneJSONObject = paramJSONObject
                            .getJSONObject("shareZone");
                    String thumbTitle = shareZoneJSONObject
                            .getString("share_title");
                    String thumbContent = shareZoneJSONObject
                            .getString("share_content");
                    String thumburl = shareZoneJSONObject
                            .getString("image_small");
                    String thumbShareUrl = shareZoneJSONObject
                            .getString("share_url");
                    shareZone = new ShareContent(thumbTitle, thumbContent, thumburl,
                            thumbShareUrl);

                    String bigImage = shareZoneJSONObject.getString("image_base64");
                    shareZone.bigImageUrl = bigImage;
                }
                handle.sendEmptyMessage(3);
            } catch (Exception e) {
                handle.sendEmptyMessage(5);
            }
        }


        /**
         * 登录
         */
        @JavascriptInterface
        public void loginReq() {
            LorviRelLog.logInfo("loginReq");
            handle.sendEmptyMessage(6);
        }

        /**
         * 判断微信是否安装 1：安装 0：没有安装
         */
        @JavascriptInterface
        public int checkInstallerWeChat() {
            // Returns 0 only when the activity exists and WeChat is missing; with no activity it
            // answers 1.
            if (activity != null && !ShareUtil.IsWxExist(activity)) {
                LorviRelLog.logInfo("checkInstallerWeChat 0");
                return 0;
            }
            LorviRelLog.logInfo("checkInstallerWeChat 1");
            return 1;
        }

        /**
         * Copies the page's payment fields into a PayReq and hands it to the handler, which sends
         * it through the WeChat API.
         */
        @JavascriptInterface
        public void goWeChatPay(String appId, String partnerId, String prepayId,
                                String nonceStr, String timeStamp, String sign) {
            LorviRelLog.logInfo("wxPayReq:appId=" + appId + ",partnerId="
                    + partnerId + ",prepayId=" + prepayId + ",nonceStr=" + nonceStr + ",timeStamp=" + timeStamp + ",sign=" + sign);
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            // A fixed package value is set here, and the page supplies every other field,
            // including the signature.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            Message message = new Message();
            message.what = 7;
            message.obj = req;
            handle.sendMessage(message);

        }

        @JavascriptInterface
        public void takePhoto(String data) {
            LorviRelLog.logInfo("网页传递过来的数据：data=" + data);
            Message message = new Message();
            message.what = WEBVIEW_TAKE_PHOTO;
            message.obj = data;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void showTitleBar() {
            handle.sendEmptyMessage(WEBVIEW_SHOW_TITLE_BAR);
        }

        @JavascriptInterface
        public void closeTitleBar() {
            handle.sendEmptyMessage(WEBVIEW_CLOSE_TITILE_BAR);
        }

        /**
         * ocr扫描/添加客户/编辑客户信息
         */
        @JavascriptInterface
        public void getOCROverscan(String param) {
            //客户资料
            LorviRelLog.logInfo("ocr扫描_客户资料——网页传值json==" + param);
            Message message = new Message();
            message.what = WEBVIEW_OCR;
            message.obj = param;
            handle.sendMessage(message);
        }

        /**
         * ocr扫描受益人
         */
        @JavascriptInterface
        public void getOCRFavoreeScan(String param) {
            LorviRelLog.logInfo("ocr扫描_受益人——网页传值json==" + param);
            Message message = new Message();
            message.what = WEBVIEW_OCR_FOR_FAVOREE;
            message.obj = param;
            handle.sendMessage(message);
        }


        /**
         * 调用系统分享
         */
        @JavascriptInterface
        public void gotoSystemShare(String param) {
            LorviRelLog.logInfo("调用系统分享-网页传值json==" + param);
            Message message = new Message();
            message.what = WEBVIEW_SYSTEM_SHARE;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoAppShare() {
            LorviRelLog.logInfo("调用系统二维码");
            Message message = new Message();
            message.what = WEBVIEW_GOTO_APPSHARE;

            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void getOCRBankScan(String param) {
            LorviRelLog.logInfo("ocr扫描_银行卡——网页传值json==" + param);
            Message message = new Message();
            message.what = WEBVIEW_OCR_BANK_SCAN;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoRobotservice() {
            LorviRelLog.logInfo("打开在线客服");
            Message message = new Message();
            message.what = WEBVIEW_ON_LINE_SERVICE;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoHealthyModule() {
            LorviRelLog.logInfo("打开主页健康模块");
            Message message = new Message();
            message.what = WEBVIEW_GO_HEALTHY_MODULE;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public int showType() {
            return 0;
        }

        @JavascriptInterface
        public void getOcrScanInfo(String param) {
            LorviRelLog.logInfo("请求ocr扫描获取信息" + param);
            Message message = Message.obtain();
            message.what = WEBVIEW_GET_OCR_SCAN_INFO;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void saveImageToGallery(String base64) {
            // Only the first 100 characters are logged so large images do not flood the log; a
            // null argument throws before anything is posted.
            LorviRelLog.logInfo("请求保存base64到手机相册" + base64.substring(0, Math.min(100, base64.length())));
            Message message = Message.obtain();
            message.what = WEBVIEW_SAVE_BASE64_TO_GALLERY_INFO;
            message.obj = base64;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoLiveRoom(String param) {
            LorviRelLog.logInfo("打开直播间参数=" + param);
            Message message = Message.obtain();
            message.what = WEBVIEW_G0TO_LIVE_ROOM;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoAlbumWithCrop() {
            LorviRelLog.logInfo("打开相册 经行图片裁剪");
            Message message = Message.obtain();
            message.what = WEBVIEW_G0TO_ALBUM_AND_CROP;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoPkAnswerIndex() {
            LorviRelLog.logInfo("打开PK答题主页");
            Message message = Message.obtain();
            message.what = WEBVIEW_G0TO_PK_ANWER;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void openPdfFileReq(String param) {
            LorviRelLog.logInfo("openPdfFileReq=" + param);
            Message message = new Message();
            message.what = WEBVIEW_EVENT_OPEN_PDF_FILE_REQ;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public String getCurrentLoginName() {
            return ApplicationSharedPreferences.getLastLoginUserName();
        }

        @JavascriptInterface
        public String getCurrentLoginUserType() {
            LorviRelLog.logInfo("getCurrentLoginUserType=" + ApplicationSharedPreferences.getUserType());
            return ApplicationSharedPreferences.getUserType();
        }

        @JavascriptInterface
        public void openSmallProgram(String param) {
            //开启小程序
            LorviRelLog.logInfo("openSmallProgram=" + param);
            Message message = new Message();
            message.what = WEBVIEW_OPEN_SMALL_PROGRAM;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void gotoSmallProgram(String param) {
            //跳转小程序
            LorviRelLog.logInfo("gotoSmallProgram=" + param);
            Message message = new Message();
            message.what = WEBVIEW_GOTO_SMALL_RPOGRAM_REQ;
            message.obj = param;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void openScanningQrCode() {
            //调用扫一扫
            LorviRelLog.logInfo("openScanningQrCode");
            Message message = new Message();
            message.what = WEBVIEW_OPEN_SCANNING_CODE;
            handle.sendMessage(message);
        }

        @JavascriptInterface
        public void openOfficeFileReq(String param) {
            //开启office文件
            LorviRelLog.logInfo("openOfficeFileReq=" + param);
            Message message = new Message();
            message.what = WEBVIEW_OPEN_OFFICE_FILE_REQ;
            message.obj = param;
            handle.sendMessage(message);
        }

        /**
         * 好友分享
         */
        @JavascriptInterface
        public void getShareFriend(String param) {
            // Replaces only the friend payload, leaving shareZone as it was; a missing shareFriend
            // object still posts the share message and the share thread then fails on the null
            // payload.
            LorviRelLog.logInfo("getShareFriend=" + param);
            try {
                shareFriend = null;
                JSONObject jSONObject = new JSONObject(param);

                JSONObject paramJSONObject = jSONObject.getJSONObject("param");
                if (!paramJSONObject.isNull("shareFriend")) {
                    JSONObject shareFriendJSONObject = paramJSONObject
                            .getJSONObject("shareFriend");
                    String thumbTitle = shareFriendJSONObject
                            .getString("share_title");
                    String thumbContent = shareFriendJSONObject
                            .getString("share_content");
                    String thumburl = shareFriendJSONObject
                            .getString("image_small");
                    String thumbShareUrl = shareFriendJSONObject
                            .getString("share_url");
                    shareFriend = new ShareContent(thumbTitle, thumbContent,
                            thumburl, thumbShareUrl);
                    String bigImage = shareFriendJSONObject.getString("image_base64");

                    shareFriend.bigImageUrl = bigImage;
                }
                handle.sendEmptyMessage(WEBVIEW_GET_SHARE_FRIEND);
            } catch (Exception e) {
                handle.sendEmptyMessage(5);
            }

        }

        /**
         * 朋友圈分享
         */
        @JavascriptInterface
        public void getShareZone(String param) {
            // Replaces only the zone payload; like getShareFriend, any missing field inside
            // shareZone posts share-failed code 5.
            LorviRelLog.logInfo("getShareZone=" + param);
            try {
                shareZone = null;
                JSONObject jSONObject = new JSONObject(param);
                JSONObject paramJSONObject = jSONObject.getJSONObject("param");
                if (!paramJSONObject.isNull("shareZone")) {
                    JSONObject shareZoneJSONObject = paramJSONObject
                            .getJSONObject("shareZone");
                    String thumbTitle = shareZoneJSONObject
                            .getString("share_title");
                    String thumbContent = shareZoneJSONObject
                            .getString("share_content");
                    String thumburl = shareZoneJSONObject
                            .getString("image_small");
                    String thumbShareUrl = shareZoneJSONObject
                            .getString("share_url");
                    shareZone = new ShareContent(thumbTitle, thumbContent, thumburl,
                            thumbShareUrl);
                    String bigImage = shareZoneJSONObject.getString("image_base64");
                    shareZone.bigImageUrl = bigImage;
                }
                handle.sendEmptyMessage(WEBVIEW_GET_SHARE_ZONE);
            } catch (Exception e) {
                handle.sendEmptyMessage(5);
            }
        }

        /**
         * passport登陆
         */
        @JavascriptInterface
        public void gotoPassPortLogin(String authChannel, String shortCode) {
            // shortCode is stored on the activity before the message is posted, so the login steps
            // handled later read the right value.
            LorviRelLog.logInfo("进行passport登陆 authChannel=" + authChannel + " showCode= " + shortCode);
            Message message = Message.obtain();
            message.obj = authChannel;
            message.what = PASSPORT_LOGIN_FINISH;
            // Only the exact string "1" selects token_code; any other value, including null,
            // selects access_token.
            BrowerX5Activity.this.shortCode = "1".equals(shortCode) ? true : false;
            handle.sendMessage(message);
        }

        /**
         * 去我的回访
         */
        @JavascriptInterface
        public void gotoPolicyVister() {
            LorviRelLog.logInfo("gotoPolicyVister web调用去往我的回访");
            handle.sendEmptyMessage(WEBVIEW_GOTO_VISTER_CALL_REQ);
        }
    }

    /**
     * Back steps through web history while there is any, then falls back to the default back
     * handling, which leaves the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the browser screen with a URL and a "type" such as SHOW_TITLE, NO_SHOW_TITLE or "1".
     */
    public static void gotoBrowerX5Activity(Context context, String url, String type) {
        LorviRelLog.logInfo("url=" + url);
        Intent intent = new Intent(context, BrowerX5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Same as gotoBrowerX5Activity but also passes source, which makes every navigation carry
     * LocalProxy headers.
     */
    public static void gotoBrowerX5ActivitySetSource(Context context, String url, String type, String source) {
        LorviRelLog.logInfo("url=" + url);
        Intent intent = new Intent(context, BrowerX5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }
}
