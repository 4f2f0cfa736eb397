/*
 * Runs the app's five-tab home screen. Each tab swaps in a whole layout, and the current tab is
 * kept in showType, which clicks, timer ticks and event callbacks check before they touch views.
 * The home, health, service and member tabs are built from module records supplied by ModuleOp,
 * with images decoded from encoded icon bytes. The points and product tabs load pages in a
 * WebView, which calls back through a JavaScript bridge. Timers post to main-thread handlers to
 * rotate ads and headlines, and the shared EventsHandler delivers login checks, payments, shares,
 * updates, sign-in and module refreshes.
 */
package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.ChannelInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.base.share.GetShareInfoEvent;
import com.lorvirel.eb.base.share.GetShareInfoHttpPostOp;
import com.lorvirel.eb.base.update.ApkDownloadServer;
import com.lorvirel.eb.base.update.AppUpdateCheckEvent;
import com.lorvirel.eb.checklogin.CheckLoginEvent;
import com.lorvirel.eb.checklogin.CheckLoginHttpPostOp;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.common.log.LogHttpPostOp;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.pullmessage.PullMessageListActivity;
import com.lorvirel.eb.common.pullmessage.ThirdReceiver;
import com.lorvirel.eb.common.pullmessage.evnet.PullNewMessageEvent;
import com.lorvirel.eb.common.pullmessage.evnet.PullMessageEvent;
import com.lorvirel.eb.common.util.BitmapUtil;
import com.lorvirel.eb.common.util.DisplayUtil;
import com.lorvirel.eb.common.util.EncodesUtil;
import com.lorvirel.eb.common.util.TimeUtil;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.view.AutoTextView;
import com.lorvirel.eb.common.view.FixHeightGridView;
import com.lorvirel.eb.common.waiting.PopUpSelListener;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.common.wxshare.ShareUtil;
import com.lorvirel.eb.customermanagement.ClerkUserInfoActivity;
import com.lorvirel.eb.customermanagement.ClientUserInfoActivity;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;
import com.lorvirel.eb.dynamicmodules.activity.WebViewLoading;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.login.LoginHttpPostOp;
import com.lorvirel.eb.login.LoginOpInterface;
import com.lorvirel.eb.mainhealth.BusinessCryptoUtils;
import com.lorvirel.eb.mainhealth.FinancialQueryActivity;
import com.lorvirel.eb.mainhealth.PackageOrderEvent;
import com.lorvirel.eb.mainhealth.PackageOrderHttpPostOp;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.ModuleUpdateService;
import com.lorvirel.eb.module.entity.MainModule;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.module.entity.SubModule;
import com.lorvirel.eb.module.web.event.ModuleUpdateFinishEvent;
import com.lorvirel.eb.module.web.event.ModuleEvent;
import com.lorvirel.eb.more.activity.CaptureActivity;
import com.lorvirel.eb.more.activity.SettingsActivity;
import com.lorvirel.eb.more.activity.ShowQRcodeActivity;
import com.lorvirel.eb.more.activity.ShowSpecQRcodeShareActivity;
import com.lorvirel.eb.order.activity.OrderListQueryActivity;
import com.lorvirel.eb.product.entity.BuyerInfo;
import com.lorvirel.eb.product.entity.Product;
import com.lorvirel.eb.product.event.GetMyMoneyListEvent;
import com.lorvirel.eb.product.event.GetRevenueInfoEvent;
import com.lorvirel.eb.product.event.ProductEvent;
import com.lorvirel.eb.product.op.ProductHttpPostOp;
import com.lorvirel.eb.signin.SignIn;
import com.lorvirel.eb.stepcounts.StepCounterService;
import com.lorvirel.eb.signin.SignInEvent;
import com.lorvirel.eb.signin.SignInQueryEvent;
import com.lorvirel.eb.welcome.WelcomeActivity;
import com.lorvirel.eb.wxpay.WxPayFinishEvent;
import com.lorvirel.eb.wxpay.WxShareFinishEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements ActionEventListener,View.OnTouchListener,View.OnClickListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener{
	public static final int ISCLOSE = 1;
	public static final int ISOPEN = 0;
	/**
	 * Gate for the popup ad. onCreate sets it to true and showPopupScreen sets it to false after a
	 * popup shows, so at most one popup appears per onCreate, even when the home tab is rebuilt
	 * later. It is static, so every instance shares it.
	 */
	private static Boolean isShowGo;
	private static Boolean isShowPopupAM;
	private static Boolean isShowPopupPM;
	/**
	 * Static handle to the live instance. It is assigned in onCreate and set back to null in
	 * onDestroy. Builders, dialogs and the JavaScript bridge use it as their Context, and
	 * checkInstallerWeChat treats null as installed.
	 */
	public static MainActivity activity = null;
	/**
	 * Used by the forced-logout branch of actionPerformed. onCreate fills it with the
	 * LoginHttpPostOp wrapped by LocalProxy.newInstance, so calls go through that proxy object.
	 */
	private LoginOpInterface loginOp;
	private ImageView img_floating;
	private LinearLayout linearlayoutShare;
	private ShareUtil shareUtil;
	/**
	 * Tab ids kept in showType: 1 home, 2 health (the wallet button, which the product web page
	 * also uses), 3 service, 4 points, 5 member. setSpecTypeContentView, onClick,
	 * regisiterClickEvent and showBottomBg all branch on these and treat any other value like 1.
	 */
	private static int SHOW_TYPE_MAIN = 1;
	private static int SHOW_TYPE_FINANCING = 2;
	private static int SHOW_TYPE_SERVER = 3;
	private static int SHOW_TYPE_JIFEN = 4;
	private static int SHOW_TYPE_MY = 5;
	
	/**
	 * Armed by the first back press and disarmed 2000 ms later by a TimerTask. A second press
	 * while it is true ends the app.
	 */
	private static Boolean isExit = false;
	private User user = null;
	
	private TextView textViewVersionNum;
	private ImageView waittingImage;
	public Animation shake;
	private Animation showAnimation;
	private Animation hideAnimation;
	MainApplication mainApplication;
	private ViewFlipper adFlipper = null;
	private ViewFlipper bannerFlipper = null;
	private BannerFlipperHandler bannerFlipperHandler;
	
	private boolean preEntryPolicy = false;
	
	private AlertDialog alertDialog;
	
	private AdFlipperHandler adFlipperHandler;
	private ViewFlipper healthAdFlipper = null;
	private HealthAdFlipperHandler HealthAdFlipperHandler;
	private HealthAdviceHandler HealthAdviceHandler;
	private boolean healthAdNeedFlipper = false;
	/**
	 * Index of the next health headline to show. It starts at 1 because showHealthAdviceContent
	 * already shows item 0 before rotation begins.
	 */
	private int healthCount = 1;
	/**
	 * Two timer and task pairs for the health tab: one rotates healthAdFlipper, the other advances
	 * the headline text. Each pair is cancelled and rebuilt together, and onDestroy cancels both.
	 */
	private Timer HealthTimerAdFlipper = null;
	private TimerTask HealthTimerTaskAdFlipper = null;
	private Timer HealthTimeAdvice = null;
	private TimerTask HealthTimerTaskAdvice = null;
	
	/**
	 * Runs on the main thread and receives the what=1 message that MyTimerTask posts from the
	 * timer thread. It advances the flipper only on the home tab, because only then does adFlipper
	 * belong to the live layout. It then calls showHomeTopBannerAdTab, which redraws the dots and
	 * rebuilds the timer with a fresh 3000 ms delay. As a result, slides change about every 3
	 * seconds while the home tab shows, not every 5.
	 */
	class AdFlipperHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (showType==SHOW_TYPE_MAIN){
				adFlipper.setInAnimation(activity, R.anim.push_left_in);
				adFlipper.setOutAnimation(activity, R.anim.push_left_out);
				adFlipper.showNext();			
				showHomeTopBannerAdTab();
			}
		}
	}
	/**
	 * Same as AdFlipperHandler, but for the health tab. It receives the what=2 messages from
	 * MyHealthTimerTask and rebuilds the health timer through showHealthTopBannerAdTab, so health
	 * slides also advance about every 3 seconds.
	 */
	class HealthAdFlipperHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (showType==SHOW_TYPE_FINANCING){
				healthAdFlipper.setInAnimation(activity, R.anim.push_left_in);
				healthAdFlipper.setOutAnimation(activity, R.anim.push_left_out);
				healthAdFlipper.showNext();			
				showHealthTopBannerAdTab();
			}
		}
	}
	
	/**
	 * Advances bannerFlipper while the home tab shows. Its what=1 messages come from
	 * BannerTimerTask. Unlike the ad handler, it does not rebuild any timer.
	 */
	class BannerFlipperHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (showType==SHOW_TYPE_MAIN){
				bannerFlipper.setInAnimation(activity, R.anim.push_left_in);
				bannerFlipper.setOutAnimation(activity, R.anim.push_left_out);
				bannerFlipper.showNext();
			}
		}
	}
	/**
	 * Set by onTouch when a touch starts on a flipper, so the gesture listener knows which flipper
	 * a tap or fling belongs to. onFling clears them after use.
	 */
	private boolean adNeedFlipper = false;
	private boolean bannerNeedFlipper = false;
	/**
	 * Timer and task pairs for the home ad rotation and the banner rotation. onDestroy cancels and
	 * purges them so no task keeps posting after the screen is gone.
	 */
	private Timer timerAdFlipper = null;
	private TimerTask timerTaskAdFlipper = null;
	private Timer timerBannerFlipper = null;
	private TimerTask timerTaskBannerFlipper = null;


	/**
	 * Buyer summaries filled by CLIENT_EVENT_GET_REVENUE_INFO, chosen by the event's fin type: "U"
	 * fills universalInsBuyerInfo and "F" fills insuranceInBuyerInfo.
	 */
	BuyerInfo universalInsBuyerInfo;
	BuyerInfo insuranceInBuyerInfo;
	List<Product> universalInsuranceList;
	List<Product> insuranceInvestmentList;
	List<Product> myFinanintProductList;
	ProductHttpPostOp productHttpPostOp;
	
	/**
	 * Submits the package order for the logged-in user on each onResume. Its reply sets the
	 * per-user flag that every health-tab link checks before it opens.
	 */
	PackageOrderHttpPostOp packorder;
	
	/**
	 * On each resume, asks the server whether this account is active on another device. The answer
	 * arrives in actionPerformed as SERVICE_EVENT_START_CLIENT_EVENT_CHECK_LOGIN.
	 */
	CheckLoginHttpPostOp checkLoginOp;

	public boolean hasGoHealthUrl;
	public boolean hasShowFinaning;
	public boolean hasShowMask;
	
	/**
	 * Bottom banner modules loaded by showBtFloating. Only element 0 is drawn, and only element 0
	 * is opened by a tap on the floating image.
	 */
	Vector<com.lorvirel.eb.module.entity.Module> bannerList;
	/**
	 * Headline modules for the health tab. HealthAdviceHandler cycles through them by healthCount,
	 * and their run URLs become healthAdviceUrl.
	 */
	Vector<com.lorvirel.eb.module.entity.Module> healthAds;
	private int formMainMenu;
	private AutoTextView healthAdvice;
	/**
	 * URL of the headline currently shown. Only HealthAdviceHandler sets it, so it is null until
	 * the first tick, about 3 seconds after the health tab first opens. A tap on advisory_health
	 * before then shows the retry toast.
	 */
	private String healthAdviceUrl;
	private ImageView imageViewMsgReceiveStatus;
	/**
	 * Chooses the bell icon in showMessage. Handler code 8 sets it when a new message arrives, and
	 * opening the message list clears it.
	 */
	private boolean isShowNewMessage;
	ImageView iv_main_mask_scan;
	private GestureDetector mGestureDetector;
	public ImageView mask_health;
	public ImageView mask_know;
	public ImageView mask_serve;
	public ImageView mask_user;
	private String modulesType;
	private int msgReceiveStatus;
	private int querySetting;
	private String version;
	public String versionName;
	/**
	 * Touch coordinates kept by onTouch: x1/y1 from the down event and x2/y2 from the latest move.
	 * Only the vertical difference y1 - y2 decides whether the floating image shows.
	 */
	int x1;
	int x2;
	int y1;
	int y2;
	/**
	 * The tab currently on screen. Every tab switch updates it before swapping the layout, and
	 * handlers and event callbacks compare against it before touching views.
	 */
	private int showType = SHOW_TYPE_MAIN;
	/**
	 * Positions in the popup-ad vector found by getPopouScreenType, where -1 means none. popupCom
	 * holds any ad that is not an AM/PM slot. AmA and AmB hold morning orders 1 and 2, and PmA and
	 * PmB hold afternoon orders 3 and 4. These fields are only assigned, never set back to -1, so
	 * values found in an earlier call persist.
	 */
	private int popupCom = -1;
	private int popupAmA = -1;
	private int popupAmB = -1;
	private int popupPmA = -1;
	private int popupPmB = -1;
	/**
	 * Daily limits parsed from the description of the matching popup ad. They are compared with
	 * the per-day counters kept in preferences.
	 */
	private int popupAmCount = -1;
	private int popupPmCount = -1;
	private int popupAmACount = -1;
	private int popupPmACount = -1;
	/**
	 * Found again in the points or product layout each time one of those tabs opens, and null
	 * before then. For this reason the pay and share results check it before calling into the
	 * page.
	 */
	private WebView mWebView = null;
	/**
	 * Set when the page asks for login (handler code 6), and cleared in onResume and when
	 * switching to the service tab.
	 */
	private boolean needReOnload = false;
	/**
	 * Share content supplied by the page through getShare(String), one field per channel. A null
	 * field means the page sent nothing for that channel, and the share method that checks it
	 * falls back to a default register-link message.
	 */
	private ShareContent shareFriend = null;
	private ShareContent shareZone = null;
	private ShareContent shareQQ = null;
	private ShareContent shareSMS = null;
	boolean flagUniversalInsurance = true;
	private Vector<com.lorvirel.eb.module.entity.Module> modules = null;
	/**
	 * Filled from the update-check event before any update dialog opens. The dialog listeners read
	 * appUrl when the user accepts.
	 */
	public String appUrl = null;
	public String updateContent = null;
	public int serverVersion = 0;
	/**
	 * Whether an upward scroll has revealed the floating image. It stops onTouch from restarting
	 * the show or hide animation on every move event.
	 */
	boolean hasShow = false;
	/**
	 * Set once the product or points page has been asked to load.
	 */
	private boolean isOnloadedProductList = false;
	private boolean isOnloadedJifen = false;
	
	/**
	 * Main-thread mailbox for work started elsewhere. The WebView client, the JavaScript bridge
	 * (whose methods run off the main thread) and event callbacks post a what code here so that
	 * only the main thread touches views. Codes: 1 page-load failure toast, 3 share panel, 4
	 * reload the points page, 5 share failure toast, 6 login, 7 WeChat pay, 8 new-message bell.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				// activity is null after onDestroy, so a message that arrives late shows no toast.
				if (activity != null) {
					Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// share panel: show the default entries, or only those with share content
				linearlayoutShare.setVisibility(View.VISIBLE);
				// When no channel has content, the default set of SMS, friends and WX entries is
				// shown. The no-argument getShare always leads here because it clears all four
				// channels.
				if (shareFriend == null && shareZone == null && shareQQ == null && shareSMS == null) {
					findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.VISIBLE);
					findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
					findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.VISIBLE);
					findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.VISIBLE);
					break;
				}
				// Otherwise every entry starts hidden, and each entry is shown only when its
				// channel content arrived.
				findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.GONE);
				findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
				findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.GONE);
				findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.GONE);
				if (shareFriend != null) {
					findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.VISIBLE);
				}
				if (shareZone != null) {
					findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.VISIBLE);
				}
				if (shareQQ != null) {
					findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
				}
				if (shareSMS != null) {
					findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.VISIBLE);
				}
				break;
			case 4: {
				// Posted by the page's close and goBack calls. The WebView returns to the points
				// URL kept in preferences, after ServerUrlList replaces special characters.
				isOnloadedProductList = true;
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ApplicationSharedPreferences.getServerUrlJifen());
				mWebView.loadUrl(ssoUrl2);
				break;
			}
			case 5:
				if (activity != null) {
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				// Marks that the page sent the user to login. onResume clears the flag again when
				// this screen returns.
				needReOnload = true;
				Login2Activity.gotoLogin2Activity(activity);
				break;
			case 7: {
				// goWeChatPay built the PayReq on the bridge thread and carried it here in
				// message.obj, so the send happens on the main thread.
				PayReq req = (PayReq) message.obj;
				sendPayReq(req);
				break;
			}
			case 8:
				// A new message arrived: the bell is lit, and the shake starts unless one is
				// already running. A non-null shake means it is running, and tapping the bell
				// clears it.
				isShowNewMessage = true;
				showMessage();
				if (shake == null) {
					showAnimation();
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Listener for the optional update dialog. Accepting starts the APK download service from
	 * appUrl, and declining leaves the app running unchanged.
	 */
	private PopUpSelListener needPopUpSelListener = new PopUpSelListener() {
		@Override
		public void okButtonPress() {
			ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
		}

		@Override
		public void canncelButtonPress() {
		}
	};
	
	/**
	 * Listener for the forced update dialog. Accepting downloads the APK exactly as the optional
	 * dialog does.
	 */
	private PopUpSelListener mustPopUpSelListener = new PopUpSelListener() {
		@Override
		public void okButtonPress() {
			ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
		}

		@Override
		public void canncelButtonPress() {
			// a required update was declined: quit the app
			((MainApplication) activity.getApplication()).exit();
			System.exit(0);
		}
	};
	
	/**
	 * Builds the home tab and starts the app-wide services, and the order of steps matters. The
	 * content view must be set before any findViewById. activity must be assigned before the
	 * builders, because they pass it to ModuleOp. user must be read before startServer, which
	 * starts the lock and sign-in services only for a logged-in user.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which setSpecTypeContentView
		// calls on the next lines.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		showType = SHOW_TYPE_MAIN;
		
		this.setSpecTypeContentView(showType);
		
		((MainApplication) getApplication()).addActivity(this);
		
		mainApplication = (MainApplication) getApplication();
		
		activity = MainActivity.this;
		
		// Re-arms the popup gate, so this creation may show one popup ad.
		isShowGo = true;
		// When the stored mask flag is set, the first-run mask is shown instead of a popup ad.
		// showMask then clears the flag, so later starts go to showPopupScreen.
		hasShowMask = ApplicationSharedPreferences.getHasShowMask();
		
		user = ((MainApplication) getApplication()).getUser_2();
		
		startServer();
		
		// Policy query type read per user from the settings. It is 0 when logged out and is read
		// again in every onResume.
		if(user!=null){
			querySetting = ((MainApplication) getApplication()).getApplicationSetting().getpolicyQueryType(this,user.getUserId());
		}else{
			querySetting = 0;
		}
		
		
		checkLoginOp = new CheckLoginHttpPostOp(this);
		
		LoginOpInterface tmp = new LoginHttpPostOp(this, this);
		// From here on the login op is used only through the object returned by
		// LocalProxy.newInstance, not through tmp directly.
		loginOp = (LoginOpInterface) LocalProxy.newInstance(tmp, this);
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registering with the shared EventsHandler is what routes server replies and SDK results
		// into actionPerformed.
		eventshandler.registerListener(this);
		// showHomeTopBannerAdTab schedules the ad timer here, but the first tick comes 3 seconds
		// later. MyTimerTask reads adFlipperHandler only when it runs, and by then the handler has
		// been created below.
		showHomeTopBannerAd();
		showHomeTopBannerAdTab();
		showHomeService();
		showHomeHotProduct();
		showBtFloating();
		showHomeProduct();
		showBottomBg();
		regisiterClickEvent();
		
		if(hasShowMask){
			showMask();
		}else{
			showPopupScreen(); 
		}
		 
		// 统计 SDK 6.x: 渠道随 startWithConfigure 设置(没有在线参数)
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, AnalyticsConfig.getAppkey(this), ChannelInfo.getChannelCode()));
		
		// A receive status of 0 enables push and reports the app start. Any other value disables
		// push. The push intent service and the message channel are set in both cases.
		if(((MainApplication) getApplication()).getApplicationSetting().getMsgReceiveStatus(MainActivity.activity)==0){//开启状态
			PushAgent.getInstance(this).enable();
			PushAgent.getInstance(this).onAppStart(); 
		}else{
			PushAgent.getInstance(this).disable();
		}		
        PushAgent.getInstance(this).setPushIntentServiceClass(ThirdReceiver.class);
        
        //渠道统计
        PushAgent.getInstance(this).setMessageChannel(ChannelInfo.getChannelCode(this));
		
		// The flipper and headline handlers are created here on the main thread, so their
		// handleMessage runs on that thread even though the timers post from their own threads.
		adFlipperHandler = new AdFlipperHandler();
		bannerFlipperHandler = new BannerFlipperHandler();
		HealthAdFlipperHandler = new HealthAdFlipperHandler();
		HealthAdviceHandler = new HealthAdviceHandler();
		
		packorder = new PackageOrderHttpPostOp();
		hasGoHealthUrl = false;
		hasShowFinaning = false;
		shareUtil = new ShareUtil(this);
	}

	/**
	 * Once this screen has started, the welcome screen is finished through its static handle, if
	 * it is still alive.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if(WelcomeActivity.activity !=null){
			WelcomeActivity.activity.finish();
		}
	}
	/**
	 * Starts the background services. The pattern lock service starts only when the logged-in
	 * user's locker status is 0, and the sign-in query starts for any logged-in user. Module
	 * updates and step counting start for everyone.
	 */
	private void startServer() {
		// 检查锁屏密码服务
		if (user != null) {
			int lockerStatus = ((MainApplication) getApplication()).getApplicationSetting().getLockerStatus(this, user.getUserId());
			if (lockerStatus == 0) {
				PatternUnLockerServer.startPatternUnLockerServer(this);
			}
			SignIn.getIntance(user, this).startSignInQueryServer(); // 签到状态定时查询(退出时 exitBy2Click 停止)
		}
		ModuleUpdateService.startModulesUpdateServer(this);
		// 计步器服务(MainApplication 退出时停止), 网页 getStepAmount 读取它记下的步数
		StepCounterService.startStepCounterService(this);
		// A stored exception report with non-empty text is sent through LogHttpPostOp at startup.
		String errorInfo = ApplicationSharedPreferences.getExceptionInfo(this);
		if (errorInfo.length() > 0) {
			LogHttpPostOp  logHttpPostOp = new LogHttpPostOp(this);
			logHttpPostOp.exceptionReport(errorInfo);
		}

	}

	/**
	 * Stops only the pattern lock service. The sign-in query is stopped by exitBy2Click, not here.
	 */
	private void stopServer() {
		PatternUnLockerServer.stopPatternUnLockerServer(this);
	}

	/**
	 * Stops the lock service, sets the static handle to null so late callbacks see no activity,
	 * clears cookies, and cancels every timer and task pair. This keeps tasks from posting to this
	 * instance after it has gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopServer();
		activity = null;
		CookieUtil.clearCookie();
		if (timerAdFlipper != null) {
			timerAdFlipper.cancel();
			timerAdFlipper.purge();
			timerAdFlipper = null;
		}
		if (timerTaskAdFlipper != null) {
			timerTaskAdFlipper.cancel();
			timerTaskAdFlipper = null;
		}
		if (timerBannerFlipper != null) {
			timerBannerFlipper.cancel();
			timerBannerFlipper.purge();
			timerBannerFlipper = null;
		}
		if (timerTaskBannerFlipper != null) {
			timerTaskBannerFlipper.cancel();
			timerTaskBannerFlipper = null;
		}
		// 已经排队的轮播消息也丢弃: 它的处理会给已销毁的页面重新启动轮播定时器
		if (adFlipperHandler != null) {
			adFlipperHandler.removeMessages(1);
		}
		if (HealthTimerAdFlipper != null) {
			HealthTimerAdFlipper.cancel();
			HealthTimerAdFlipper.purge();
			HealthTimerAdFlipper = null;
		}
		if (HealthTimerTaskAdFlipper != null) {
			HealthTimerTaskAdFlipper.cancel();
			HealthTimerTaskAdFlipper = null;
		}
		if (HealthTimeAdvice != null) {
			HealthTimeAdvice.cancel();
			HealthTimeAdvice.purge();
			HealthTimeAdvice = null;
		}
		if (HealthTimerTaskAdvice != null) {
			HealthTimerTaskAdvice.cancel();
			HealthTimerTaskAdvice = null;
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MainScreen");
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * Reads the user again, because login or logout may have happened in another screen. For a
	 * logged-in user it submits the package order again and checks for a login on another device,
	 * and both answers arrive through actionPerformed. The member tab is redrawn because its
	 * contents depend on the user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		user = ((MainApplication) getApplication()).getUser_2();
		if(user!=null){
			querySetting = ((MainApplication) getApplication()).getApplicationSetting().getpolicyQueryType(this,user.getUserId());
			packorder.packageOrder(user.getUserId());
			checkLoginOp.checkLogin(ApplicationSharedPreferences.getDeviceId()); // 检查账号是否已在其他设备登录(事件105)
		}else{
			querySetting = 0;
		}
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
		
		updateActivity(showType);	
		if(showType==SHOW_TYPE_MY){
			showMyLayout();
			showLoginInfo();
		}	
		needReOnload = false;
	}
	
	/**
	 * The back key leads to the two-press exit, and the method returns false for every key, back
	 * included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}
	
	/**
	 * The first press arms isExit, shows a hint, and schedules a TimerTask that disarms it after
	 * 2000 ms. A second press inside that window clears session cookies, exits the application,
	 * stops the sign-in query for a logged-in user, and ends the process with System.exit.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			// createInstance must run before getInstance, which needs an existing
			// CookieSyncManager.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			((MainApplication) getApplication()).exit();
			if(user!=null){
				SignIn signIn = SignIn.getIntance(user,this);
				signIn.stopSignInQueryServer();
			}
			System.exit(0);
		}
	}
	
	/**
	 * Replaces the whole content view for the given tab. Views found in the previous layout are no
	 * longer on screen, so every tab switch calls this first and then finds views and registers
	 * listeners again. The member layout is shared, so its app section is hidden and its eb
	 * section shown.
	 */
	private void setSpecTypeContentView(int showType){
		if(showType==SHOW_TYPE_MAIN){
			setContentView(R.layout.activity_main_2);
		}else if(showType==SHOW_TYPE_FINANCING){
			setContentView(R.layout.activity_main_financing);
		}else if(showType==SHOW_TYPE_SERVER){
			setContentView(R.layout.activity_main_server);
		}else if(showType==SHOW_TYPE_JIFEN){
			setContentView(R.layout.activity_main_jifen);
		}else if(showType==SHOW_TYPE_MY){
			setContentView(R.layout.activity_main_my);
			// 布局与 app 的"我的"共用: 显示 eb 的部分
			findViewById(R.id.ll_my_app).setVisibility(View.GONE);
			findViewById(R.id.ll_my_eb).setVisibility(View.VISIBLE);
		}else{
			setContentView(R.layout.activity_main_2);
		}
	}
	

	/**
	 * 按当前页面高亮底部导航栏
	 */
	private void showBottomBg()
	{
		// Exactly one of the five bottom buttons gets its pressed icon and a red label, and the
		// other four get normal icons and black labels. Any unknown showType highlights home,
		// matching the fallback in setSpecTypeContentView.
		if(showType == SHOW_TYPE_MAIN) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home_press);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_FINANCING) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet_press);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_SERVER) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service_press);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_JIFEN) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration_press);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

		else if(showType == SHOW_TYPE_MY) {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine_press);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.RED);
		}

		else {
			((ImageView) findViewById(R.id.id_imageview_main_main)).setBackgroundResource(R.drawable.icon_home_press);
			((TextView) findViewById(R.id.id_textview_main_main)).setTextColor(Color.RED);

			((ImageView) findViewById(R.id.id_imageview_main_wallet)).setBackgroundResource(R.drawable.icon_wallet);
			((TextView) findViewById(R.id.id_textview_main_wallet)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_service)).setBackgroundResource(R.drawable.icon_service);
			((TextView) findViewById(R.id.id_textview_main_service)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_integral)).setBackgroundResource(R.drawable.icon_integration);
			((TextView) findViewById(R.id.id_textview_main_integral)).setTextColor(Color.BLACK);

			((ImageView) findViewById(R.id.id_imageview_main_my)).setBackgroundResource(R.drawable.icon_mine);
			((TextView) findViewById(R.id.id_textview_main_my)).setTextColor(Color.BLACK);
		}

	}


	private void updateActivity(int showType)
	{
		if(      showType == SHOW_TYPE_MAIN) {

		}
		else if (showType == SHOW_TYPE_FINANCING) {

		}
		else if (showType == SHOW_TYPE_SERVER) {

		}
		else if (showType == SHOW_TYPE_JIFEN) {

		}
	}


	/**
	 * Click handler while the home tab shows. onClick dispatches here by showType because the same
	 * ids occur in several tab layouts.
	 */
	private void onClickMain(View v)
	{
		switch (v.getId()) {
			case R.id.id_imageview_main_menu:
				showMenuPopWindow(v);
				break;
			// Opening the message list clears the new-message state and stops the shake. Setting
			// shake back to null lets the next new message start it again.
			case R.id.id_imageview_main_message:
				gotoPullMessageListActivity(this);
				isShowNewMessage = false;
				showMessage();
				if (shake != null) {
					findViewById(R.id.id_imageview_main_message).clearAnimation();
					shake = null;
				}
				break;
			// Product image ids 01 to 04 pass the 1-based positions 1 to 4, which
			// hdlrHomeProductOnclick turns into module indexes 0 to 3.
			case R.id.id_imageview_product_01:
				hdlrHomeProductOnclick(1);
				break;
			case R.id.id_imageview_product_02:
				hdlrHomeProductOnclick(2);
				break;
			case R.id.id_imageview_product_03:
				hdlrHomeProductOnclick(3);
				break;
			case R.id.id_imageview_product_04:
				hdlrHomeProductOnclick(4);
				break;
			// A logged-in user opens the run URL of the first bottom banner, provided one exists
			// and has a URL. A logged-out user is sent to login instead.
			case R.id.iv_main_floating:
				if (user != null) {
					if (bannerList != null && bannerList.size() > 0
							&& bannerList.get(0).getModuleRunUrl() != null) {
						String url = ServerUrlList.getUrlReplaceSpecChars(bannerList.get(0).getModuleRunUrl());
						ModuleUrlActivity.gotoModuleUrlActivity(activity, url, 0);
					}
				} else {
					Login2Activity.gotoLogin2Activity(activity);
				}
				break;
			// Tapping the mask or its goto button opens the scanner with the isFirstOpen flag and
			// hides the mask, so the mask is dismissed on its first use.
			case R.id.rl_main_mask:
				CaptureActivity.gotoCaptureAcitvity(activity,"isFirstOpen");
				findViewById(R.id.rl_main_mask).setVisibility(View.GONE);
				break;
			case R.id.iv_main_mask_goto:
				CaptureActivity.gotoCaptureAcitvity(activity,"isFirstOpen");
				findViewById(R.id.rl_main_mask).setVisibility(View.GONE);
				break;
			case R.id.id_linearlayout_button_main:
				showActivityMain();
				break;
			case R.id.id_linearlayout_button_financing:
				showActivityFinaning();
				break;
			case R.id.id_linearlayout_button_servers:
				showActivityServer();
				break;
			case R.id.id_linearlayout_button_integral:
				showActivityJifen();
				break;
			case R.id.id_linearlayout_button_my:
				showActivityMy();
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the shake animation onto the bell, and fill-after holds its last frame. The non-null
	 * shake field is how handler code 8 and the bell click know that the bell is shaking.
	 */
	private void showAnimation(){
		shake = AnimationUtils.loadAnimation(activity, R.anim.anim);
		shake.reset();
		shake.setFillAfter(true);
		findViewById(R.id.id_imageview_main_message).startAnimation(shake);
	}

	
	/**
	 * Click handler for the health tab. Each health service needs a logged-in user and the
	 * per-user flag that the package order reply sets. With both, getLoginUrl builds a signed link
	 * to the health path, and WebViewLoading opens it in mode 0. Without the flag a network toast
	 * shows, and without a user the login screen opens.
	 */
	private void onClickFinancing(View v)
	{
		switch (v.getId()) {
			case R.id.tv_main_guide:
				// The guide link takes its host from the lorvirel.server system property, falling
				// back to a fixed host when the property is not set.
				WebViewLoading.gotoWebViewLoading(this, System.getProperty("lorvirel.server", "http://g.eqxiu.com") + "/s/HB18rRoW?eqrcode=1", 2);
				break;
			case R.id.registration:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/fastorder/hospital");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.inquiry_online:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/my/bconsult/ask");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.disease_myself:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/guide/body");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.disease_library:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/guide/disease");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.advisory_health:
				// The headline URL exists only after the first rotation tick, so a null value
				// shows the retry toast instead of opening a page.
				if (healthAdviceUrl != null) {
					WebViewLoading.gotoWebViewLoading(this, healthAdviceUrl, 2);
				} else {
					ToastUtil.toast(this, "您的网络不稳，资源更新失败，请稍后重试！");
				}
				break;
			case R.id.assessment_health:
				if (user != null) {
					boolean hasLoadHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoadHealthData) {
						String url = getLoginUrl(user, "/business/health/assement/index");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.record_health:
				if (user != null) {
					boolean hasLoagHealthData = ApplicationSharedPreferences.getHasLoadHealthData(user.getUserId());
					if (hasLoagHealthData) {
						String url = getLoginUrl(user, "/my/profile");
						WebViewLoading.gotoWebViewLoading(this, url, 0);
					} else {
						ToastUtil.toast(this, "抱歉 ，网络数据传输异常，请稍后再试。");
					}
				} else {
					Login2Activity.gotoLogin2Activity(this);
				}
				break;
			case R.id.id_linearlayout_button_main:
				showActivityMain();
				break;
			case R.id.id_linearlayout_button_financing:
				showActivityFinaning();
				break;
			case R.id.id_linearlayout_button_servers:
				showActivityServer();
				break;
			case R.id.id_linearlayout_button_integral:
				showActivityJifen();
				break;
			case R.id.id_linearlayout_button_my:
				showActivityMy();
				break;
			default:
				break;
		}
	}


	/**
	 * Click handler for the share panel and bottom bar of a web-page layout. The four share icons
	 * call the share methods below, and cancel hides the panel without sharing.
	 */
	private void onClickProduct(View v)
	{
		switch (v.getId()) {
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
			case R.id.id_linearlayout_button_main:
				showActivityMain();
				break;
			case R.id.id_linearlayout_button_financing:
				showActivityProduct();
				break;
			case R.id.id_linearlayout_button_servers:
				showActivityServer();
				break;
			case R.id.id_linearlayout_button_integral:
				showActivityJifen();
				break;
			case R.id.id_linearlayout_button_my:
				showActivityMy();
				break;
			default:
				break;
		}
	}


	/**
	 * Service tab handler. The QR entry needs login, and server slots 1 to 20 pass their 1-based
	 * slot number to hdlrServerOnclick.
	 */
	private void onClickServer(View v)
	{
		switch (v.getId()) {
			case R.id.imageview_qr_code:
				if (user != null)
					CaptureActivity.gotoCaptureAcitvity(activity, "");
				else
					Login2Activity.gotoLogin2Activity(activity);
				break;
			case R.id.id_linearlayout_server1:
				hdlrServerOnclick(1);
				break;
			case R.id.id_linearlayout_server2:
				hdlrServerOnclick(2);
				break;
			case R.id.id_linearlayout_server3:
				hdlrServerOnclick(3);
				break;
			case R.id.id_linearlayout_server4:
				hdlrServerOnclick(4);
				break;
			case R.id.id_linearlayout_server5:
				hdlrServerOnclick(5);
				break;
			case R.id.id_linearlayout_server6:
				hdlrServerOnclick(6);
				break;
			case R.id.id_linearlayout_server7:
				hdlrServerOnclick(7);
				break;
			case R.id.id_linearlayout_server8:
				hdlrServerOnclick(8);
				break;
			case R.id.id_linearlayout_server9:
				hdlrServerOnclick(9);
				break;
			case R.id.id_linearlayout_server10:
				hdlrServerOnclick(10);
				break;
			case R.id.id_linearlayout_server11:
				hdlrServerOnclick(11);
				break;
			case R.id.id_linearlayout_server12:
				hdlrServerOnclick(12);
				break;
			case R.id.id_linearlayout_server13:
				hdlrServerOnclick(13);
				break;
			case R.id.id_linearlayout_server14:
				hdlrServerOnclick(14);
				break;
			case R.id.id_linearlayout_server15:
				hdlrServerOnclick(15);
				break;
			case R.id.id_linearlayout_server16:
				hdlrServerOnclick(16);
				break;
			case R.id.id_linearlayout_server17:
				hdlrServerOnclick(17);
				break;
			case R.id.id_linearlayout_server18:
				hdlrServerOnclick(18);
				break;
			case R.id.id_linearlayout_server19:
				hdlrServerOnclick(19);
				break;
			case R.id.id_linearlayout_server20:
				hdlrServerOnclick(20);
				break;
			case R.id.id_linearlayout_button_main:
				showActivityMain();
				break;
			case R.id.id_linearlayout_button_financing:
				showActivityFinaning();
				break;
			case R.id.id_linearlayout_button_servers:
				showActivityServer();
				break;
			case R.id.id_linearlayout_button_integral:
				showActivityJifen();
				break;
			case R.id.id_linearlayout_button_my:
				showActivityMy();
				break;
			default:
				break;
		}
	}


	/**
	 * Points tab handler. The share entries and cancel belong to the share panel that handler code
	 * 3 opens when the page calls getShare.
	 */
	private void onClickJifen(View v)
	{
		switch (v.getId()) {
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
			case R.id.id_linearlayout_button_main:
				showActivityMain();
				break;
			case R.id.id_linearlayout_button_financing:
				showActivityFinaning();
				break;
			case R.id.id_linearlayout_button_servers:
				showActivityServer();
				break;
			case R.id.id_linearlayout_button_integral:
				showActivityJifen();
				break;
			case R.id.id_linearlayout_button_my:
				showActivityMy();
				break;
			default:
				break;
		}
	}

//是否显示消息提醒
    
    private void onClickMy(View v) {
    	switch (v.getId()) {
    	case R.id.id_imageview_main_message:{
    		gotoPullMessageListActivity(this);
			isShowNewMessage = false;
			showMessage();
			break;
    	}
		// User type "1" opens the client profile and "2" the clerk profile. Any other type shows a
		// please-log-in toast, and a logged-out user goes to login.
		case R.id.id_imageview_user_head: {
			if (user != null) {
				if ("1".equals(user.getUserType())) {
					ClientUserInfoActivity.gotoActivity(this);
				} else if ("2".equals(user.getUserType())) {
					ClerkUserInfoActivity.gotoActivity(this);
				} else {
					ToastUtil.toast(activity, "对不起，请先登录");
				}
			}else {
				Login2Activity.gotoLoginActivity(this);
			}
			break;
		}
		// showLoginInfo shows this label only when logged out. hdlrLoginButtonOnclick opens login
		// in that case and starts a sign-in otherwise.
		case R.id.id_textview_no_login: {
			hdlrLoginButtonOnclick();
			break;
		}
		// showLoginInfo makes this block visible only for a logged-in user, and it uses the same
		// user-type mapping as the head icon.
		case R.id.linearlayout_login_info: {
			if("1".equals(user.getUserType())){
				ClientUserInfoActivity.gotoActivity(this);
			}else if("2".equals(user.getUserType())){
				ClerkUserInfoActivity.gotoActivity(this);
			}else {
				ToastUtil.toast(activity, "对不起，请先登录");
			}
			break;
		}
		case R.id.imageview_qr_code:{
			ShowQRcodeActivity.gotoShowQRCodeActivity(activity, "my_qr_code");
			break;
		}
		case R.id.id_linearlayout_button_main:
			showActivityMain();
			break;
		case R.id.id_linearlayout_button_financing:
			showActivityFinaning();
			break;
		case R.id.id_linearlayout_button_servers:
			showActivityServer();
			break;
		case R.id.id_linearlayout_button_integral:
			showActivityJifen();
			break;
		case R.id.id_linearlayout_button_my:
			showActivityMy();
			break;
		default:
			break;
		}
	}

    
	/**
	 * Single listener for every registered view. It clears preEntryPolicy and then dispatches by
	 * showType, and an unknown type falls back to the home handler.
	 */
	@Override
	public void onClick(View v) {
		//设置非跳转到保单的click事件
		preEntryPolicy=false;
		
		if (showType == SHOW_TYPE_MAIN) {
			onClickMain(v);
		}else if (showType == SHOW_TYPE_FINANCING) {
			onClickFinancing(v);
		}else if (showType == SHOW_TYPE_SERVER) {
			onClickServer(v);
		}else if (showType == SHOW_TYPE_JIFEN) {
			onClickJifen(v);
		}else if (showType == SHOW_TYPE_MY) {
			onClickMy(v);
		} else {
			onClickMain(v);
		}
	}

	
	/**
	 * Receives every event from the shared EventsHandler and branches on its type, casting to the
	 * matching event class. Branches that touch views check showType or null first, because the
	 * layout of another tab may be on screen.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		/**
		 * 错误事件
		 */
		case ActionEvent.ERROR_EVENT:{
			// Closes any waiting indicator before ErrorEvent reports the code and message.
			waitClose();
			ErrorEvent errorEvent = (ErrorEvent) e;
			ErrorEvent.handlerErrorEvent(this,errorEvent.getErrorCode(),errorEvent.getErrorMsg());
			break;
		}
		/**
		 * 微信支付完成事件
		 * */
		case ActionEvent.WX_PAY_FINISH_EVENT:{
			WxPayFinishEvent wxEvent = (WxPayFinishEvent) e;
			// The pay result is passed into the page as wxPayResult(code, msg), with both values
			// quoted as strings. This happens only while a web tab is open and the WebView exists.
			if((showType == SHOW_TYPE_FINANCING || showType == SHOW_TYPE_JIFEN) && mWebView != null) {
				mWebView.loadUrl("javascript:wxPayResult('"+wxEvent.code+"','"+wxEvent.msg+"')");
			}
			break;
		}
		/**
		 * 微信分享完成事件
		 * */
		case ActionEvent.WX_SHARE_FINISH_EVENT:{
			WxShareFinishEvent wxShareFinishEvent = (WxShareFinishEvent) e;
			LorviRelLog.logError("WX_SHARE_FINISH_EVENT"+wxShareFinishEvent.code+"");
			if(mWebView != null) {
				// A share code of 0 counts as success: the page gets wxShareResult('1') and the
				// share panel hides. Any other code sends '0' and leaves the panel open.
				if(wxShareFinishEvent.code == 0){
					ToastUtil.toast(activity, "微信分享成功");
					mWebView.loadUrl("javascript:wxShareResult('1')");
					linearlayoutShare.setVisibility(View.INVISIBLE);
				}else {
					ToastUtil.toast(activity, "微信分享失败");
					mWebView.loadUrl("javascript:wxShareResult('0')");
				}
			}
			break;
		}
		/*
		 * 获得消息列表完成
		 * */
		case PullMessageEvent.PULL_NEW_MESSAGE_EVENT:{
			PullNewMessageEvent pullNewMessageEvent=(PullNewMessageEvent)e;
			// Only a non-null message updates the UI. The work goes through handler code 8, which
			// lights the bell and starts the shake.
			if (pullNewMessageEvent.pullMessage!=null) {
				Message msg = new Message();
				msg.what = 8;
				handler.sendMessage(msg);
			}
			break;
		}
		/**
		 * 产品信息套餐预订单提交返回事件
		 */
		case ActionEvent.SERVICE_EVENT_PACKAGE_ORDER_EVENT: {
			PackageOrderEvent orderEvent = (PackageOrderEvent) e;
			Log.i("sino", "PackageOrderEvent:code="+orderEvent.statusCode+",response="+orderEvent.responseCode);
			// Status 200 with response "0" or "2" marks health data as loaded for this user. Any
			// other response clears the flag, so the next resume submits the order again. A
			// non-200 status only shows a toast and leaves the flag as it was.
			if (200 == orderEvent.statusCode) {
				if("0".equals(orderEvent.responseCode)||"2".equals(orderEvent.responseCode)){
					//订单提交成功或已经提交
					ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), true);
				}else {
					//订单提交失败，下次进入重新提交
					ApplicationSharedPreferences.setHasLoadHealthData(user.getUserId(), false);
				}
			}else {
				//数据加载失败
				ToastUtil.toast(MainActivity.this, "对不起 您的网络不稳！退出后重新进入。");
			}
			break;
		}
		//判断用户是否从其他设备登录
		case ActionEvent.SERVICE_EVENT_START_CLIENT_EVENT_CHECK_LOGIN:{
			CheckLoginEvent events = (CheckLoginEvent) e;
			Log.i("sino", "CheckLoginEvent=="+"error"+events.error+","+"status="+events.status);
			// Error "0" with status "Y" means the account logged in on another device. The steps
			// run in order: log out on the server, blank the saved password, drop the app's user,
			// clear cookies, stop the lock service, and open login. Any other status is a normal
			// login.
			if ("0".equals(events.error)) {
				if ("Y".equals(events.status)) {
					Toast.makeText(this, "对不起！您的账号在其他设备登录，您被迫下线。", Toast.LENGTH_LONG).show();
					loginOp.loginOut(user.getUserId());
					ApplicationSharedPreferences.setLastLoginUserPassword("");
					mainApplication.setUser(null);
					CookieUtil.clearCookie();
					PatternUnLockerServer.stopPatternUnLockerServer(this);
					Login2Activity.gotoLogin2Activity(this);
				} else {
					System.out.println("正常登录");
				}
			}
			break;
		}
		/*
		 * 获取分享信息完成
		 */
		case ActionEvent.GET_SHARE_INFO_FINISH_EVENT:{
			// The share info reply ends the wait started from the menu. Content opens the QR share
			// screen, and no content shows a load-failure toast.
			waitClose();
			GetShareInfoEvent event=(GetShareInfoEvent)e;
			ShareContent shareContent = event.shareContent;
			if(shareContent != null){
				ShowSpecQRcodeShareActivity.gotoActivity(MainActivity.this,shareContent);
			}else {
				ToastUtil.toast(MainActivity.this, "加载失败");
			}
			break;
		}
		/*
		 * 新版本检测回调
		 */
		case ActionEvent.SERVICE_EVENT_APP_UPDATE_AUTO_CHECK_FINISH:{
			AppUpdateCheckEvent appCheckEvent=(AppUpdateCheckEvent) e;
			AppEnvironment.getIntance(this);
			appUrl=appCheckEvent.getUrl();
			serverVersion = appCheckEvent.getVersion();
			updateContent=appCheckEvent.getContent();
			versionName = appCheckEvent.getVersionName();
			// The update fields are stored before either dialog opens. As on the welcome screen, a
			// flag of 1 shows the forced-update dialog and 2 the optional one; 0 (none needed) and
			// any other flag only store the fields.
			if (appCheckEvent.getFlag() == 1) {
				showAppMustUpdateDialog();
			} else if (appCheckEvent.getFlag() == 2) {
				showAppNeedUpdateDialog();
			}
			break;
		}
		case ModuleEvent.CLIENT_EVENT_MODULE_UPDATE_FINISH_EVENT: {
			// A finished module update refreshes the screen only when the event carries a main
			// module.
			ModuleUpdateFinishEvent e1 = (ModuleUpdateFinishEvent) e;
			MainModule mainModule = e1.mainModule;
			if (mainModule != null) {
				updateActivityView(mainModule);
			}
			break;
		}
		/*
		 * 获取汇总信息
		 */
		case ProductEvent.CLIENT_EVENT_GET_REVENUE_INFO: {
			GetRevenueInfoEvent event = (GetRevenueInfoEvent) e;
			if (event != null && event.rspinfo != null) {
				// The buyer info is filed by fin type. Events with no reply info, or with a type
				// other than U or F, change nothing.
				if ("U".equals(event.rspinfo.buyerInfo.getFinType())) {
					universalInsBuyerInfo = event.rspinfo.buyerInfo;
				} else if ("F".equals(event.rspinfo.buyerInfo.getFinType())) {
					insuranceInBuyerInfo = event.rspinfo.buyerInfo;
				}
			}
			break;
		}
		/*
		 * 我的产品
		 */
		case ProductEvent.CLIENT_EVENT_GET_MY_MONEY_LIST: {
			GetMyMoneyListEvent getMyMoneyListEvent = (GetMyMoneyListEvent) e;

			if (getMyMoneyListEvent != null && getMyMoneyListEvent.rspinfo != null) {
				// An error code of 0 stores the product list, and other codes keep the previous
				// list.
				if (getMyMoneyListEvent.rspinfo.error == 0) {
					myFinanintProductList = getMyMoneyListEvent.rspinfo.productList;
					if (showType == SHOW_TYPE_FINANCING) {
						if (getMyMoneyListEvent.rspinfo.productList != null) {
							getMyMoneyListEvent.rspinfo.productList.size();
						}
					}
				}
			}
			break;
		}
		/*
		 * 签到
		 */
		case AccountEvent.CLIENT_EVENT_SIGN_IN_FINISH: {
			// Flag "Y" marks both the user and SignIn as signed in and copies the next point
			// value, storing a null value as 0. Any other flag marks both as not signed in and
			// shows a failure toast. The event is ignored for a logged-out user, and the member
			// tab redraws in both cases.
			SignInEvent event = (SignInEvent) e;
			String flag = event.getFlag();
			if (user != null) {
				if (flag.equals("Y")) {
					SignIn signIn = SignIn.getIntance(user, this);
					signIn.setSignInState(true);
					String nextPoint = event.getNextPoint();
					user.setSignInState(true);
					if (nextPoint == null) {
						signIn.setNextPoint(0);
						user.setNextPoint(0);
					} else {
						signIn.setNextPoint(Integer.valueOf(nextPoint));
						user.setNextPoint(Integer.valueOf(nextPoint));
					}
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				} else {
					user.setSignInState(false);
					Toast.makeText(this, "签到失败", Toast.LENGTH_SHORT).show();
					SignIn signIn = SignIn.getIntance(user, this);
					signIn.setSignInState(false);
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				}
			}
			break;
		}
		/*
		 * 签到信息查询
		 */
		case AccountEvent.CLIENT_EVENT_SIGN_IN_QUERY_FINISH: {
			// Same handling as the sign-in result, but no toast is shown when the query reports
			// the user as not signed in.
			SignInQueryEvent event = (SignInQueryEvent) e;
			String flag = event.getFlag();
			if (user != null) {
				if (flag.equals("Y")) {
					SignIn signIn = SignIn.getIntance(user, this);
					String nextPoint = event.getNextPoint();
					user.setSignInState(true);
					if (nextPoint == null) {
						signIn.setNextPoint(0);
						user.setNextPoint(0);
					} else {
						signIn.setNextPoint(Integer.valueOf(nextPoint));
						user.setNextPoint(Integer.valueOf(nextPoint));
					}
					signIn.setSignInState(true);
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				} else {
					user.setSignInState(false);
					SignIn signIn = SignIn.getIntance(user, this);
					signIn.setSignInState(false);
					if (showType == SHOW_TYPE_MY) {
						showLoginInfo();
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	
	/**
	 * On the home tab, only the section named by the updated module is rebuilt, and homeTopBanner
	 * also redraws the dots and restarts the timer. The service and member tabs are rebuilt whole,
	 * and other tabs ignore the update. The method is synchronized on this activity.
	 */
	private synchronized void updateActivityView(MainModule mainModule) {
		String mainModuleName = mainModule.getMainModuleName();
		if (showType == SHOW_TYPE_MAIN) {
			if ("homeBtmBanner".equals(mainModuleName)){
				showBtFloating();
			}else if ("homeTopBanner".equals(mainModuleName)) {
				showHomeTopBannerAd();
				showHomeTopBannerAdTab();
			}else if ("homeHotProduct".equals(mainModuleName)) {
				showHomeHotProduct();
			}else if ("homeProduct".equals(mainModuleName)) {
				showHomeProduct();
			}else if ("homeServer".equals(mainModuleName)) {
				showHomeService();
			}
		} else if (showType == SHOW_TYPE_SERVER) {
			showServerLinearLayout();
		} else if (showType == SHOW_TYPE_MY) {
			showMyLayout();
		}
	}

	//注册主页点击事件
	private void regisiterClickEventMain() {
		// Registers every home-layout view after the content view is set. The service grid uses
		// item clicks, which onItemClick handles.
		findViewById(R.id.id_imageview_main_menu).setOnClickListener(this);
		findViewById(R.id.id_imageview_main_message).setOnClickListener(this);
        ((GridView)findViewById(R.id.gridview_service)).setOnItemClickListener(this);
        findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        // Gesture detection手势监听
        mGestureDetector = new GestureDetector(this, new DefaultGestureListener());
        // Touches on the scroll view drive the show and hide of the floating image in onTouch.
        findViewById(R.id.sl_mian_floating).setOnTouchListener(this);
        // 轮换广告事件
        adFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_ad);
        adFlipper.setOnTouchListener(this);
		// 让机器记住需要长按
		adFlipper.setLongClickable(true);
		adFlipper.setClickable(true);
		
		//找到浮标显示图片设置点击事件
		img_floating = (ImageView) findViewById(R.id.iv_main_floating);
		img_floating.setOnClickListener(this);
		//浮标引导页
		findViewById(R.id.rl_main_mask).setOnClickListener(this);
		findViewById(R.id.iv_main_mask_goto).setOnClickListener(this);
	}

	
	//注册我的健康界面点击事件
	private void regisiterClickEventHealths() {
		// Registers the health layout and finds healthAdFlipper and the headline view.
		// healthAdvice has to be assigned here before showHealthAdviceContent writes to it.
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        findViewById(R.id.tv_main_guide).setOnClickListener(this);
        
		// 轮换广告事件
        healthAdFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_health_ad);
        healthAdFlipper.setOnTouchListener(this);
		// 让机器记住需要长按
        healthAdFlipper.setLongClickable(true);
        healthAdFlipper.setClickable(true);
        // The headline view is kept in a field so that HealthAdviceHandler can change its text on
        // each tick.
        healthAdvice = (AutoTextView) findViewById(R.id.at_health_advice);
		// 添加页面点击监听
		findViewById(R.id.inquiry_online).setOnClickListener(this);//在线问诊
		findViewById(R.id.registration).setOnClickListener(this);//在线挂号
		findViewById(R.id.disease_myself).setOnClickListener(this);//疾病自测
		findViewById(R.id.disease_library).setOnClickListener(this);//疾病库
		findViewById(R.id.advisory_health).setOnClickListener(this);//健康咨询
		findViewById(R.id.assessment_health).setOnClickListener(this);//体检评估
		findViewById(R.id.record_health).setOnClickListener(this);//我的病历
	}

	
	//注册健康服务点击事件
	private void regisiterClickEventServer() {
		// The service layout only needs the bottom bar and the QR entry here. Its server slots get
		// their listeners in setServerContent.
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        
        findViewById(R.id.imageview_qr_code).setOnClickListener(this);
	}

	
	//注册积分界面点击事件
	private void regisiterClickEventJifen() {
		// Registers the points layout, including the share panel entries that onClickJifen
		// handles.
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        findViewById(R.id.id_textview_share_cancel).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_friends).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_qq).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_sms).setOnClickListener(this);
        findViewById(R.id.id_imageview_share_wx).setOnClickListener(this);
	}

	
	//注册我的界面点击事件
	private void regisiterClickEventMy() {
		// Registers the member layout. The bell, login label, QR code, login block and head icon
		// all go to onClickMy.
		findViewById(R.id.id_linearlayout_button_main).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_financing).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_servers).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_integral).setOnClickListener(this);
        findViewById(R.id.id_linearlayout_button_my).setOnClickListener(this);
        
        findViewById(R.id.id_imageview_main_message).setOnClickListener(this);
        findViewById(R.id.id_textview_no_login).setOnClickListener(this);
        findViewById(R.id.imageview_qr_code).setOnClickListener(this);
        findViewById(R.id.linearlayout_login_info).setOnClickListener(this);
        findViewById(R.id.id_imageview_user_head).setOnClickListener(this);
        
	}

	
	
	//注册页面点击事件
	private void regisiterClickEvent() {
		// Chooses the registration that matches the layout just set, and an unknown showType
		// registers the home views.
		if (showType == SHOW_TYPE_MAIN) {
			regisiterClickEventMain();
		}else if (showType == SHOW_TYPE_FINANCING) {
			regisiterClickEventHealths();
		}else if (showType == SHOW_TYPE_SERVER) {
			regisiterClickEventServer();
		}else if (showType == SHOW_TYPE_JIFEN) {
			regisiterClickEventJifen();
		}else if (showType == SHOW_TYPE_MY) {
			regisiterClickEventMy();
		}else {
			regisiterClickEventMain();
		}
	}

	
	/**
	 * Starts this screen from any Context with an explicit intent and no extra flags.
	 */
	public static void gotoMainActivity(Context context) {
		Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
	}

	// 加载主页显示
	private void showActivityMain() {
		// Rebuilds the home tab only when switching from another tab. It repeats the onCreate
		// builders and calls showPopupScreen again, though isShowGo allows only one popup per
		// onCreate.
		if (showType != SHOW_TYPE_MAIN) {
			showType = SHOW_TYPE_MAIN;
			//当前工作视图
	        setSpecTypeContentView(showType);
	        regisiterClickEvent();
	        
	        showHomeTopBannerAd();
	        showHomeTopBannerAdTab();
	        
			showHomeService();
			showHomeProduct();
			showHomeHotProduct();
			
			showBtFloating();
			showBottomBg();
			showMessage();
			showPopupScreen();
		}
	}


	/**
	 * 展示弹屏广告
	 */
	private void showPopupScreen() {
		
		// Picks at most one popup ad. The current time and noon are both parsed with HH:mm:ss, so
		// only the time of day is compared: result > 0 means before 12:00:00. For example,
		// 10:30:00 takes the morning branch, and 12:00:00 exactly gives 0 and takes the afternoon
		// branch. A general popup comes before either time slot.
		Vector<Module> popupScreenAd = ModuleOp.getIntance().getPopupScreenAd(activity);
		Log.i("sino", "popupScreenAd="+popupScreenAd);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");//时间格式
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");//日期格式
		String currDate = format.format(new Date());//当前时间
		// The yyyy-MM-dd string keys the per-day counters and flags in preferences, so the limits
		// start over on each calendar day.
		String date = format1.format(new Date());//当前日期
		Date curDate1 = null;
		Date dateA = null;
		try {
			curDate1 = format.parse(currDate);
			dateA= format.parse("12:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int result = dateA.compareTo(curDate1);
		if(null != popupScreenAd && popupScreenAd.size() > 0){
			getPopouScreenType(popupScreenAd);
			if(result>0){//上午
				if(popupCom != -1){
					if(isShowGo){
						showGoGoGoDialog(popupScreenAd.elementAt(popupCom));
						isShowGo = false;
					}
					
				}else{
					// The first morning slot is used while its per-day flag is on. Once the flag
					// is off for the date, the second morning slot is tried instead.
					if(popupAmA != -1 && ApplicationSharedPreferences.getIsNeedShowAMbPopup(date)){
						String moduleDesc = popupScreenAd.elementAt(popupAmA).getModuleDesc();
						// A description of "MAX" means no daily limit, and anything else is parsed
						// as the limit. With "2", the ad may show while the stored count is at
						// most 2. After each showing the count is recorded, read back, and
						// compared again, and once it exceeds 2 the slot's flag is turned off for
						// that date.
						if(!"MAX".equals(moduleDesc)){
							popupAmACount = Integer.parseInt(moduleDesc);
							int hasShowPopupWindowAmA = ApplicationSharedPreferences.getHasShowPopupWindowAmA(date);
							if(hasShowPopupWindowAmA <= popupAmACount ){
								//可以展示广告
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupAmA));
									isShowGo = false;
									ApplicationSharedPreferences.setHasShowPopupWindowAmA(date, 1,hasShowPopupWindowAmA);
									if(popupAmACount < ApplicationSharedPreferences.getHasShowPopupWindowAmA(date)){//说明不再提示
										ApplicationSharedPreferences.setIsNeedShowAMbPopup(date, false);
									}
								}
							}
						}else{
							if(isShowGo){
								showGoGoGoDialog(popupScreenAd.elementAt(popupAmA));
								isShowGo = false;
							}
						}
						
					}else{
						// The second morning slot has a count check but no off switch. Past its
						// limit it simply stops showing for the day.
						if(popupAmB != -1){
							String moduleDesc = popupScreenAd.elementAt(popupAmB).getModuleDesc();
							if(!"MAX".equals(moduleDesc)){
								popupAmCount = Integer.parseInt(moduleDesc);
								int hasShowPopupWindowAmBCount = ApplicationSharedPreferences.getHasShowPopupWindowAmBCount(date);
								if(hasShowPopupWindowAmBCount <= popupAmCount ){
									//可以展示广告
									if(isShowGo){
										showGoGoGoDialog(popupScreenAd.elementAt(popupAmB));
										isShowGo = false;
										ApplicationSharedPreferences.setHasShowPopupWindowAmBCount(date, 1,hasShowPopupWindowAmBCount);
									}
								}
							}else{
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupAmB));
									isShowGo = false;
								}
							}
							
						}
					}
				}
			}else{
				if(popupCom != -1){
					if(isShowGo){
						showGoGoGoDialog(popupScreenAd.elementAt(popupCom));
						isShowGo = false;
					}
				}else{
					// The afternoon slots mirror the morning ones, using their own PM counters and
					// the afternoon per-day flag.
					if(popupPmA != -1 && ApplicationSharedPreferences.getIsNeedShowBMbPopup(date)){
						String moduleDesc = popupScreenAd.elementAt(popupPmA).getModuleDesc();
						if(!"MAX".equals(moduleDesc)){
							popupPmACount = Integer.parseInt(moduleDesc);
							int hasShowPopupWindowPmA = ApplicationSharedPreferences.getHasShowPopupWindowPmA(date);
							if(hasShowPopupWindowPmA <= popupPmACount ){
								//可以展示广告
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupPmA));
									isShowGo = false;
									ApplicationSharedPreferences.setHasShowPopupWindowPmA(date, 1,hasShowPopupWindowPmA);
									if(popupPmACount < ApplicationSharedPreferences.getHasShowPopupWindowPmA(date)){//说明不再提示
										ApplicationSharedPreferences.setIsNeedShowBMbPopup(date, false);
									}
								}
							}
						}else{
							if(isShowGo){
								showGoGoGoDialog(popupScreenAd.elementAt(popupPmA));
								isShowGo = false;
							}
							
						}
					}else{
						if(popupPmB != -1){
							String moduleDesc = popupScreenAd.elementAt(popupPmB).getModuleDesc();
							if(!"MAX".equals(moduleDesc)){
								popupPmCount = Integer.parseInt(moduleDesc);
								int hasShowPopupWindowPmBCount = ApplicationSharedPreferences.getHasShowPopupWindowPmBCount(date);
								if(hasShowPopupWindowPmBCount <= popupPmCount ){
									//可以展示广告
									if(isShowGo){
										showGoGoGoDialog(popupScreenAd.elementAt(popupPmB));
										isShowGo = false;
										ApplicationSharedPreferences.setHasShowPopupWindowPmBCount(date, 1,hasShowPopupWindowPmBCount);
									}
								}
							}else{
								if(isShowGo){
									showGoGoGoDialog(popupScreenAd.elementAt(popupPmB));
									isShowGo = false;
								}
							}
						}
					}
				}
			}
		}
		
	}

	/**
	 * 获取弹屏广告类型
	 */
	private void getPopouScreenType(Vector<Module> popupScreenAd){
		// Classifies each ad by code and order: AM with 1 or 2 fills AmA or AmB, PM with 3 or 4
		// fills PmA or PmB, and anything else becomes the general popup. When two ads match the
		// same slot, the later index wins.
		for (int i = 0; i < popupScreenAd.size(); i++) {
			Log.i("sino", "Am="+popupScreenAd.get(i).getModuleCode()+"\n,order="+popupScreenAd.get(i).getModuleOrder());
			if("AM".equals(popupScreenAd.get(i).getModuleCode())&& 1 == popupScreenAd.get(i).getModuleOrder()){
				popupAmA = i;
			}else if("AM".equals(popupScreenAd.get(i).getModuleCode())&& 2 == popupScreenAd.get(i).getModuleOrder()){
				popupAmB = i;
			}else if("PM".equals(popupScreenAd.get(i).getModuleCode())&& 3 == popupScreenAd.get(i).getModuleOrder()){
				popupPmA = i;
			}else if("PM".equals(popupScreenAd.get(i).getModuleCode())&& 4 == popupScreenAd.get(i).getModuleOrder()){
				popupPmB = i;
			}else{
				//其他类型为通用弹屏
				popupCom = i;
				
			}
		}
	}


	/**
	 * Draws element 0 of the bottom banner into both the floating image and its bottom copy. Each
	 * gets full width and a height that BitmapUtil computes from the image bytes. An empty module
	 * store returns early, and the banner appears after a later module update.
	 */
	private void showBtFloating(){
		bannerList = ModuleOp.getIntance().getHomeBtmBanner(activity);
		if (bannerList == null || bannerList.size() == 0) { // 模块库里还没有底部横幅(模块更新完成后再显示)
			return;
		}
		Bitmap localBitmap = getLoacalBitmap(EncodesUtil.decode(bannerList.get(0).getModuleIconByte()));
		ImageView floating = (ImageView)findViewById(R.id.iv_main_floating);
		floating.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, BitmapUtil.getImageViewHeight(activity,EncodesUtil.decode(bannerList.get(0).getModuleIconByte()))));
		ImageView floatingBottom = (ImageView)findViewById(R.id.iv_main_floating_bottom);
		floatingBottom.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, BitmapUtil.getImageViewHeight(activity,EncodesUtil.decode(bannerList.get(0).getModuleIconByte()))));
		floatingBottom.setImageBitmap(localBitmap);
		floating.setImageBitmap(localBitmap);
	}

	
	/**
	 * The bell exists only in some layouts, which is why the view is checked for null. The icon
	 * follows isShowNewMessage.
	 */
	public void showMessage(){
		if (findViewById(R.id.id_imageview_main_message) != null){
			if (isShowNewMessage)
				findViewById(R.id.id_imageview_main_message).setBackgroundResource(R.drawable.main_message_bell_select);	
			else
				findViewById(R.id.id_imageview_main_message).setBackgroundResource(R.drawable.main_message_bell_normal);
		}
	}

	/**
	 * 首页热门产品
	 */
	private void showHomeHotProduct() {
		// Clears and rebuilds the hot-product list, adding one block per non-null sub-module with
		// a 30-pixel gap below it. A null or empty result returns before the clear, so the old
		// content stays.
		Vector<SubModule> subModuleList = ModuleOp.getIntance().getHomeHotProduct(activity);
		if(null != subModuleList && subModuleList.size() > 0){
			LinearLayout linearLayoutCommodity = (LinearLayout)findViewById(R.id.linearlayout_commodity);
			linearLayoutCommodity.removeAllViews();
			for(int i = 0 ;i < subModuleList.size();i++){
				SubModule subModule = subModuleList.get(i);
				LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 30); // 分隔栏
				if(null != subModule){
					linearLayoutCommodity.addView(getCommodityLinearLayout(subModule), lp);
				}
			}
		}
	}

	
	/**
	 * Builds one vertical block: a full-width title image, then one image per module, each tagged
	 * with its module and separated by 2 pixels. Heights come from BitmapUtil, and an undecodable
	 * image leaves its view sized but empty.
	 */
	private LinearLayout getCommodityLinearLayout(SubModule subModule){
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayoutChild = new LinearLayout(this);
		linearLayoutChild.setOrientation(LinearLayout.VERTICAL);
		linearLayoutChild.setLayoutParams(lp);
		if(null != subModule){
			ImageView iv_commodity_title = new ImageView(this);
			Bitmap localBitmap = getLoacalBitmap(EncodesUtil.decode(subModule.getTitlePicByte()));
			if(localBitmap !=null){
				iv_commodity_title.setImageBitmap(localBitmap);
			}
			linearLayoutChild.addView(iv_commodity_title, new LayoutParams(LayoutParams.FILL_PARENT,BitmapUtil.getImageViewHeight(activity, EncodesUtil.decode(subModule.getTitlePicByte()))));
			if(null != subModule.getModuleList() && subModule.getModuleList().size() > 0){
				for(int j = 0; j < subModule.getModuleList().size(); j++){
					Module module = subModule.getModuleList().get(j);
					ImageView iv_commodity = new ImageView(this);
					Bitmap localBitmap2 = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
					if(localBitmap2 !=null){
						iv_commodity.setImageBitmap(localBitmap2);
					}
					iv_commodity.setTag(module);
					iv_commodity.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							Module module = (Module)view.getTag();
							// Modules of run type RUN_OTHER ignore the tap and only log it. Every
							// other type runs through ModuleOp.moduleRun.
							if(null != module && "RUN_OTHER".equalsIgnoreCase(module.getModuleRunType())){
								LorviRelLog.logError("ModuleRunType  RUN_OTHER 点击终止");
							}else {
								ModuleOp.moduleRun(MainActivity.activity, module, user);
							}
						}
						
					});
					LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,BitmapUtil.getImageViewHeight(activity, EncodesUtil.decode(module.getModuleIconByte())));
					layoutParams.setMargins(0, 0, 0, 2);	// 分隔栏
					linearLayoutChild.addView(iv_commodity,layoutParams);
				}
				return linearLayoutChild;
			}
		}
		return linearLayoutChild;
	}

	
	/**
	 * Inflates one ad page from linearlayout_ad. The image gets full width and a height from
	 * BitmapUtil, and the bitmap is set only when decoding succeeds.
	 */
	private LinearLayout getShowAdLinearLayout(com.lorvirel.eb.module.entity.Module module){
		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View adView = factory.inflate(R.layout.linearlayout_ad, null);
		LinearLayout linearLayoutAd = (LinearLayout) adView.findViewById(R.id.id_linearlayout_ad);
		ImageView imageViewAd = (ImageView)adView.findViewById(R.id.id_imageview_ad);
		imageViewAd.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, BitmapUtil.getImageViewHeight(activity, EncodesUtil.decode(module.getModuleIconByte()))));
		if(null != module){
			Bitmap localBitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(localBitmap != null){
				imageViewAd.setImageBitmap(localBitmap);
			}
		}
		return linearLayoutAd;
	}

	

	/**
	 * 首页健康顶部广告
	 */
	private void showHealthTopBannerAd(){
		// A null list leaves the health flipper untouched, and an empty list clears it. The touch
		// listener is attached only when pages exist.
		Vector<Module> adList = ModuleOp.getIntance().getHealthTopBanner(activity);
		if(null != adList){
			healthAdFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_health_ad);
			healthAdFlipper.removeAllViews();
			if(null != adList && adList.size() > 0){
				for(int i=0;i<adList.size();i++){
					LinearLayout adLinearLayout = getShowAdLinearLayout(adList.elementAt(i));
					healthAdFlipper.addView(adLinearLayout);
				}
				// 广告区域滑动事件注册
				healthAdFlipper.setOnTouchListener(this);
			}
		}
	}


	/**
	 * 首页健康顶部广告Tab
	 */
	private void showHealthTopBannerAdTab(){
		
		// Rotation is needed only with more than one page. In that case any old timer and task are
		// cancelled, and a fresh pair is scheduled with a 3000 ms delay and a 5000 ms period. With
		// one page or none, any running pair is cancelled.
		if(healthAdFlipper!=null&&healthAdFlipper.getChildCount()>1){
			// 启动定时广告轮转
			if( HealthTimerAdFlipper != null ){
				 HealthTimerAdFlipper.cancel();
				 HealthTimerAdFlipper.purge();
				 HealthTimerAdFlipper = null;
			}
			 if(HealthTimerTaskAdFlipper != null ){
				 HealthTimerTaskAdFlipper.cancel();
				 HealthTimerTaskAdFlipper = null;
			}
			 HealthTimerAdFlipper = new Timer();
			 HealthTimerTaskAdFlipper = new MyHealthTimerTask();
			 HealthTimerAdFlipper.schedule(HealthTimerTaskAdFlipper, 3000, 5000);
		}else{
			if( HealthTimerAdFlipper != null ){
				 HealthTimerAdFlipper.cancel();
				 HealthTimerAdFlipper.purge();
				 HealthTimerAdFlipper = null;
			}
			if( HealthTimerTaskAdFlipper != null ){
				HealthTimerTaskAdFlipper.cancel();
				HealthTimerTaskAdFlipper = null;
			}
		}

		// The dot row is cleared and redrawn on every call, one dot per page, and it is hidden
		// unless there are at least two pages.
		LinearLayout healthTabLinearLayout = (LinearLayout) findViewById(R.id.id_linearlayout_health_tab);
		healthTabLinearLayout.removeAllViews();
		if(healthAdFlipper != null){
			int child = healthAdFlipper.getChildCount();	
			
			if (child > 1) {
				healthTabLinearLayout.setVisibility(View.VISIBLE);
			} else {
				healthTabLinearLayout.setVisibility(View.GONE);
			}
			
			int curChild= healthAdFlipper.getDisplayedChild();
	
	
			for(int i=0;i<child;i++){
				ImageView tabImageView =  new ImageView(this);
				
				LayoutParams lp =null;
				int h ,w ,l,r;
				
				// Dot size and side margins in pixels follow the SCREEN_SIZE string resource: ldpi
				// and mdpi 8 with 4, hdpi 10 with 5, xhdpi 16 with 8, xxhdpi 24 with 12, anything
				// else 6 with 3. On xhdpi, three pages give three 16x16 dots taking 3 x (16 + 8 +
				// 8) = 96 pixels.
				if (getString(R.string.SCREEN_SIZE).equals("ldpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("mdpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("hdpi")){
					h = 10;
					w = h;
					l = 5;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xhdpi")){
					h = 16;
					w = h;
					l = 8;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xxhdpi")){
					h = 24;
					w = h;
					l = 12;
					r = l;
				}else{
					h = 6;
					w = h;
					l = 3;
					r = l;
				}
				
				lp = new LayoutParams(w,h);
				lp.leftMargin= l;
			    lp.rightMargin = r;
				tabImageView.setLayoutParams(lp);
				
				// The dot of the displayed page gets tab_normal and every other dot gets
				// tab_selected.
				if(i==curChild){
					tabImageView.setBackgroundResource(R.drawable.tab_normal);
				}else{
					tabImageView.setBackgroundResource(R.drawable.tab_selected);
				}
			
				healthTabLinearLayout.addView(tabImageView);
			}
		}
	}

	
	/**
	 * 首页左右滑动广告
	 */
	@SuppressLint("SimpleDateFormat")
	private void showHomeTopBannerAd(){
		// A null list leaves the home flipper as it was, and an empty list clears it. Pages are
		// added in list order, which lets onSingleTapUp map a page index back to the module at the
		// same index.
		Vector<Module> adList = ModuleOp.getIntance().getHomeTopBanner(activity);
		if(null != adList){
			Log.i("sino", "ads.size=" + adList.size());
			adFlipper = (ViewFlipper) findViewById(R.id.id_viewflipper_ad);
			adFlipper.removeAllViews();
			if(null != adList && adList.size() > 0){
				for(int i=0;i<adList.size();i++){
					adList.elementAt(i).getModuleOther();
					LinearLayout adLinearLayout = getShowAdLinearLayout(adList.elementAt(i));
					adFlipper.addView(adLinearLayout);
				}
				// 广告区域滑动事件注册
				adFlipper.setOnTouchListener(this);
			}
		}
	}

	
	/**
	 * 首页顶部广告Tab
	 */
	private void showHomeTopBannerAdTab(){
		
		// Same rotation rule as the health flipper: a fresh 3000/5000 ms timer when there are at
		// least two pages, otherwise the running pair is cancelled. Every fling and every tick
		// goes through here, so each one restarts the delay.
		if(adFlipper!=null&&adFlipper.getChildCount()>1){
			// 启动定时广告轮转
			if( timerAdFlipper != null ){
				 timerAdFlipper.cancel();
				 timerAdFlipper.purge();
				 timerAdFlipper = null;
			}
			 if(timerTaskAdFlipper != null ){
				 timerTaskAdFlipper.cancel();
				 timerTaskAdFlipper = null;
			}
			 timerAdFlipper = new Timer();
			 timerTaskAdFlipper = new MyTimerTask();
			 timerAdFlipper.schedule(timerTaskAdFlipper, 3000, 5000);
		}else{
			if( timerAdFlipper != null ){
				 timerAdFlipper.cancel();
				 timerAdFlipper.purge();
				 timerAdFlipper = null;
			}
			if( timerTaskAdFlipper != null ){
				timerTaskAdFlipper.cancel();
				timerTaskAdFlipper = null;
			}
		}
		
		LinearLayout tabLinearLayout = (LinearLayout) findViewById(R.id.id_linearlayout_tab);
		tabLinearLayout.removeAllViews();
		if(adFlipper != null){
			int child = adFlipper.getChildCount();
			
			if (child > 1) {
				tabLinearLayout.setVisibility(View.VISIBLE);
			} else {
				tabLinearLayout.setVisibility(View.GONE);
			}
			
			int curChild= adFlipper.getDisplayedChild();
			
			for(int i=0;i<child;i++){
				ImageView tabImageView =  new ImageView(this);
				
				LayoutParams lp =null;
				int h ,w ,l,r;
				
				if (getString(R.string.SCREEN_SIZE).equals("ldpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;	
				}else if (getString(R.string.SCREEN_SIZE).equals("mdpi")){
					h = 8;
					w = h;
					l = 4;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("hdpi")){
					h = 10;
					w = h;
					l = 5;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xhdpi")){
					h = 16;
					w = h;
					l = 8;
					r = l;
				}else if (getString(R.string.SCREEN_SIZE).equals("xxhdpi")){
					h = 24;
					w = h;
					l = 12;
					r = l;
				}else{
					h = 6;
					w = h;
					l = 3;
					r = l;
				}
				
				lp = new LayoutParams(w,h);
				lp.leftMargin= l;
			    lp.rightMargin = r;
				tabImageView.setLayoutParams(lp);
				
				if(i==curChild){
					tabImageView.setBackgroundResource(R.drawable.tab_normal);
				}else{
					tabImageView.setBackgroundResource(R.drawable.tab_selected);
				}
			
				tabLinearLayout.addView(tabImageView);
			}
		}
	}

		
	/**
	 * 首页服务
	 */
	private void showHomeService() {
		// The service grid is filled only when modules exist. GridModuleAdapter serves the Module
		// objects that onItemClick reads back by position.
		Vector<Module> moduleList = ModuleOp.getIntance().getHomeServer(activity);
		if(null != moduleList && moduleList.size() > 0){
			FixHeightGridView gv_service = (FixHeightGridView)findViewById(R.id.gridview_service);
			gv_service.setAdapter(new GridModuleAdapter(MainActivity.activity ,moduleList));
		}
	}

	
	/**
	 * Runs on the Timer's own thread, so it only posts what=1 to adFlipperHandler, which changes
	 * views on the main thread.
	 */
	class MyTimerTask extends TimerTask{

		@Override
		public void run() {
			adFlipperHandler.sendEmptyMessage(1);
		}
		
	}

	
	/**
	 * Posts what=2 to the health flipper handler from the timer thread.
	 */
	class MyHealthTimerTask extends TimerTask{

		@Override
		public void run() {
			MainActivity.this.HealthAdFlipperHandler.sendEmptyMessage(2);
		}
		
	}

	/**
	 *加载本地图片 
	 *@param  byteArray 图片数据
	 */
	public static synchronized Bitmap getLoacalBitmap(byte[] byteArray) {
		// Returns null when the bytes cannot be decoded, because BitmapFactory returns null in
		// that case. It also returns null for a null array, because the NullPointerException from
		// byteArray.length is caught here. Callers check for null before setting an image. The
		// method is static and synchronized on the class, so decodes run one at a time.
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	
	/**
	 * Same contract for a file path: the result is null when the file is missing or cannot be
	 * decoded.
	 */
	public static synchronized Bitmap getLoacalBitmap(String pathname)
	{
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathname);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;


	}





	/**
	 * resId is a 1-based position. The module at resId - 1 runs only when the list holds at least
	 * 4 entries and resId is at most 4, in line with showHomeProduct, which lays out exactly four.
	 */
	private void hdlrHomeProductOnclick(int resId) {
		Vector<Module> moduleList = ModuleOp.getIntance().getHomeProduct(activity);
		int position = resId;

        if(position<=4&&moduleList!=null&&moduleList.size()>=4){
			Module module = moduleList.elementAt(position -1);
			ModuleOp.moduleUrlRun(this, module, user);
		}

	}


	/**
	 * Drops the menu down below the tapped view, with full width and wrapped height.
	 */
	private void showMenuPopWindow(View parent) {
		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		View view = mLayoutInflater.inflate(R.layout.popup_main_menu, null);

		// The login entry is shown only when logged out.
		if(user == null){
			view.findViewById(R.id.id_linearlayout_popup1).setVisibility(View.VISIBLE);
		}
		else{
			view.findViewById(R.id.id_linearlayout_popup1).setVisibility(View.GONE);

		}
		PopupWindow popup_window = new PopupWindow(view,  LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// 需要设置一下此参数，点击外边可消失
		popup_window.setFocusable(true);
		// 设置点击窗口外边窗口消失
		popup_window.setOutsideTouchable(true);
        //设置背景对话框
		popup_window.setBackgroundDrawable( new BitmapDrawable() );

		popup_window.showAsDropDown(parent);
		
		//设置监听
		PopupClickListener clicklistener = new PopupClickListener(popup_window, view);
		
		view.findViewById(R.id.id_linearlayout_popup1).setOnClickListener(clicklistener);
		view.findViewById(R.id.id_linearlayout_popup2).setOnClickListener(clicklistener);
		view.findViewById(R.id.id_linearlayout_popup3).setOnClickListener(clicklistener);
		view.findViewById(R.id.id_linearlayout_popup4).setOnClickListener(clicklistener);

		
	}

	
	/**
	 * Handles the four menu entries. It keeps the popup it was built with so each entry can
	 * dismiss it.
	 */
	class PopupClickListener implements View.OnClickListener{

		PopupWindow popupWindow;
		View view;
		
		public PopupClickListener(PopupWindow popupWindow, View view){
			this.popupWindow = popupWindow;
			this.view = view;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_linearlayout_popup1:
				if(user == null){
					popupWindow.dismiss();
					Login2Activity.gotoLoginActivity(activity);
				}
				else{
					Toast.makeText(activity, "您已经登录", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.id_linearlayout_popup2:
				if(user == null){
					Toast.makeText(activity, "您还未登录", Toast.LENGTH_SHORT).show();
				}
				else{
					popupWindow.dismiss();
				}
				break;
			case R.id.id_linearlayout_popup3:
				popupWindow.dismiss();
				CaptureActivity.gotoCaptureAcitvity(activity, "");
				break;
			// Sharing needs a logged-in user and finished server URLs, and otherwise a toast shows
			// and the popup stays open. The request's reply arrives as
			// GET_SHARE_INFO_FINISH_EVENT, which closes the cancelable wait.
			case R.id.id_linearlayout_popup4:
				
				if(user == null){
					Toast.makeText(activity, "您还未登录", Toast.LENGTH_SHORT).show();
				}
				else{
					ServerUrlList serverUrlList = ServerUrlList.getIntance();
			    	if(!serverUrlList.isServerUrlUpdateFinish()){
			    		Toast.makeText(activity, "请稍候。。。", Toast.LENGTH_SHORT).show();
			    		return;
			    	}
					popupWindow.dismiss();
					GetShareInfoHttpPostOp op = new GetShareInfoHttpPostOp(activity);
					op.getShareInfo(user.getUserId());
					showWaitCanelable();
				}
				break;
			}
			
		}
		
	}

	
	/**
	 * Lays out exactly four product images, and any other count returns with no change. Widths
	 * come from the screen width by integer division: on a 1080-pixel screen, image 1 gets
	 * 1080/5*2 = 432, image 2 gets 1080/5*3 = 648, and images 3 and 4 get 648/2 = 324 each. Each
	 * height follows its image's proportions through BitmapUtil.
	 */
	private void showHomeProduct(){
		Vector<Module> products = ModuleOp.getIntance().getHomeProduct(activity);
        if(products == null||products.size()!=4){
        	return ;
        }
	    // 声明一个 DisplayMetrics 对象   
	    DisplayMetrics dm = new DisplayMetrics();   
        DisplayMetrics dm1 = getResources().getDisplayMetrics();
        // 窗口的宽度   
        int screenWidth = dm1.widthPixels;  
        if(products==null||products.size()<4){
        	return;
        }
		int imageviewProduct1Width = screenWidth/5*2;
		int imageviewProduct1Height = 0;
		ImageView imageviewProduct1 = (ImageView)findViewById(R.id.id_imageview_product_01);
		final byte[] product1Byte = EncodesUtil.decode(products.get(0).getModuleIconByte());
		imageviewProduct1Height = BitmapUtil.getImageViewHeight(activity, imageviewProduct1Width, product1Byte);
		imageviewProduct1.setLayoutParams(new LinearLayout.LayoutParams(imageviewProduct1Width, imageviewProduct1Height));
		Bitmap bit1 = getLoacalBitmap(product1Byte);
		if (bit1 != null) {
			imageviewProduct1.setImageBitmap(bit1);
			// A click listener is attached only when the bitmap decodes, so an image that fails to
			// decode also does not respond to taps.
			imageviewProduct1.setOnClickListener(this);//挂监听事件

		}
		int imageviewProductWidth = screenWidth/5*3;
		int imageviewProductHeight = 0;
		ImageView imageviewProduct2 = (ImageView)findViewById(R.id.id_imageview_product_02);
		final byte[] product2Byte = EncodesUtil.decode(products.get(1).getModuleIconByte());
		imageviewProductHeight = BitmapUtil.getImageViewHeight(activity, imageviewProductWidth, product2Byte);
		imageviewProduct2.setLayoutParams(new LinearLayout.LayoutParams(imageviewProductWidth, imageviewProductHeight));
		Bitmap bit2 = getLoacalBitmap(product2Byte);
		if (bit2 != null) {
			imageviewProduct2.setImageBitmap(bit2);
			imageviewProduct2.setOnClickListener(this);//挂监听事件

		}
		int imageviewProduct3Width = imageviewProductWidth/2;
		int imageviewProduct3Height = 0;
		ImageView imageviewProduct3 = (ImageView)findViewById(R.id.id_imageview_product_03);
		final byte[] product3Byte = EncodesUtil.decode(products.get(2).getModuleIconByte());
		imageviewProduct3Height = BitmapUtil.getImageViewHeight(activity, imageviewProduct3Width, product3Byte);
		imageviewProduct3.setLayoutParams(new LinearLayout.LayoutParams(imageviewProduct3Width, imageviewProduct3Height));
		Bitmap bit3 = getLoacalBitmap(product3Byte);
		if (bit3 != null) {
			imageviewProduct3.setImageBitmap(bit3);
			imageviewProduct3.setOnClickListener(this);//挂监听事件

		}

		int imageviewProduct4Width = imageviewProductWidth/2;
		int imageviewProduct4Height = 0;
		ImageView imageviewProduct4 = (ImageView)findViewById(R.id.id_imageview_product_04);
		final byte[] product4Byte = EncodesUtil.decode(products.get(3).getModuleIconByte());
		imageviewProduct4Height = BitmapUtil.getImageViewHeight(activity, imageviewProduct4Width, product4Byte);
		imageviewProduct4.setLayoutParams(new LinearLayout.LayoutParams(imageviewProduct4Width, imageviewProduct4Height));
		Bitmap bit4 = getLoacalBitmap(product4Byte);
		if (bit4 != null) {
			imageviewProduct4.setImageBitmap(bit4);
			imageviewProduct4.setOnClickListener(this);//挂监听事件

		}

	}


	/**
	 * Flipper touches set the flag naming their flipper, go to the gesture detector, and return
	 * its result. Touches on other views follow vertical movement to show or hide the floating
	 * image.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		Log.i("sino", "onTouch:v.getId()="+v.getId());

		if(v.getId()==R.id.id_viewflipper_ad||v.getId()==R.id.id_viewflipper_health_ad){
			if(v.getId()==R.id.id_viewflipper_ad){
				adNeedFlipper = true;
				bannerNeedFlipper = false;
			}else if(v.getId()==R.id.id_viewflipper_health_ad){
				healthAdNeedFlipper = true;
			}else{
				adNeedFlipper = false;
				bannerNeedFlipper = false;
			}
		return mGestureDetector.onTouchEvent(event);
		}else{
			boolean res ;
			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// The down event records the start point and returns false, so the touched
					// view still handles the touch.
					y1 = (int)event.getY();
					x1 = (int)event.getX();
					return false;
				case MotionEvent.ACTION_MOVE:
					y2 = (int)event.getY();
					x2 = (int)event.getX();
					// A finger moving up (y falls) shows the floating image once, and moving down
					// hides it once. hasShow prevents repeats while the finger keeps moving the
					// same way.
					if (y1 - y2 > 0) {
						//向上滑动
						if ( !hasShow) {
							img_floating.setVisibility(View.VISIBLE);
							img_floating.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.main_floating_out));
							hasShow = true;
						}
					} else if(y1 - y2 < 0) {
						//向下滑动
						if (hasShow) {
							img_floating.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.main_floating_in));
							this.findViewById(R.id.iv_main_floating).clearAnimation();
							hasShow =	false;
							img_floating.setVisibility(View.GONE);
						}
					}




					break;


				default:
					break;
			}
			// Move events and other actions also go through Activity.onTouchEvent, and its result
			// is returned.
			res = super.onTouchEvent(event);
			return res;

		}
		
		
	}

	
	/**
	 * Shares to WeChat. When shareZone is null it sends a default text and the register link, with
	 * this user as recommendUserId and source=3, plus the stored share icon. Otherwise it sends
	 * shareFriend's title, URL, content and image. Any exception, such as from a null user,
	 * becomes a failure toast.
	 */
	private void shareToWx(){
		try {
			if(shareZone == null){
				String shareIconPath = FileManager.getShareIconPath();
				Bitmap bmp = BitmapFactory.decodeFile(shareIconPath);
				
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxReq(this, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", url, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", bmp);
			}else{
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxReq(this, shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Shares to QQ. With no page content it sends the default text, the register link and the
	 * share icon path, and otherwise it sends shareQQ's fields. Exceptions become a failure toast.
	 */
	private void shareToQq(){
		try {
			if(shareQQ == null){
				String shareIconPath = FileManager.getShareIconPath();

				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToQqReq("注册E动生命即可获赠200积分，i6等你抽！", url, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", shareIconPath);

			}else{
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToQqReq(shareQQ.title, shareQQ.url, shareQQ.content, shareQQ.jpgUrl);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Shares to WeChat friends. The default text and register link are used when shareFriend is
	 * null, and shareFriend's fields are used otherwise.
	 */
	private void shareToWxFriends(){
		try {
			if(shareFriend == null){
				String shareIconPath = FileManager.getShareIconPath();
				Bitmap bmp = BitmapFactory.decodeFile(shareIconPath);
				
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxFriendsReq(this, "注册E动生命即可获赠200积分，i6等你抽！", url, "即日起，凡注册E动生命可获赠200积分，可用于抽取IPHONE6哦", bmp);
			}else{
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareToWxFriendsReq(this, shareFriend.title, shareFriend.url, shareFriend.content, shareFriend.jpgUrl);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Sends an SMS share: either the default sentence followed by the register link, or the page's
	 * content and URL separated by two spaces.
	 */
	private void shareToSms(){
		try {
			if(shareSMS == null){
				ShareUtil shareUtil = new ShareUtil(this);
				String url = ServerUrlList.getIntance().getRegisterUrl() + "recommendUserId=" + user.getUserId() + "&source=3";
				shareUtil.sendShareTosms("我正在参与推荐小伙伴活动，下载APP注册即可参与抽取iphone6，点击注册" + url);
			}
			else{
				ShareUtil shareUtil = new ShareUtil(this);
				shareUtil.sendShareTosms(shareSMS.content + "  " + shareSMS.url);
			}

		} catch (Exception e) {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}

	

	/*******************************************切换主菜单****************************************************************/
	
	private void showActivityFinaning(){
		// Switches to the health tab. Registration must run before the builders, because it finds
		// healthAdFlipper and healthAdvice, which the ad and headline code then uses.
		if(showType != SHOW_TYPE_FINANCING){
			showType = SHOW_TYPE_FINANCING;
			setSpecTypeContentView(showType);
			
			regisiterClickEvent();
			showHealthTopBannerAd();
			showHealthTopBannerAdTab();
			showHealthAdviceContent();
			
			showBottomBg();
		}
	}

	//显示主界面滚动文字
	private void showAdviceRotater(){
		// Replaces any running headline timer with a new one whose first tick comes after 3 s and
		// then every 5 s. Each tick posts what=3 to HealthAdviceHandler.
		if (HealthTimeAdvice != null) {
			HealthTimeAdvice.cancel();// 将原任务从队列中移除
			HealthTimeAdvice.purge(); // 将原任务从队列中移除
			HealthTimeAdvice = null;
		}

		if (HealthTimerTaskAdvice != null) {
			HealthTimerTaskAdvice.cancel();
			HealthTimerTaskAdvice = null;
		}

		HealthTimeAdvice = new Timer();
		HealthTimerTaskAdvice = new MyAdviceHealthTimerTask();
		HealthTimeAdvice.schedule(HealthTimerTaskAdvice, 3 * 1000, 5 * 1000);// 延时3秒，每隔5秒执行一次

	}

	//显示遮罩层，并按屏幕高度调整扫描图标的位置
	@SuppressLint("NewApi")
	private void showMask(){
		// Shows the first-run mask at alpha 160 of 255 and clears the stored flag, so the mask
		// appears only on this start.
		findViewById(R.id.rl_main_mask).setVisibility(View.VISIBLE);
		findViewById(R.id.rl_main_mask).getBackground().setAlpha(160);
		ApplicationSharedPreferences.setHasShowMask(false);
		DisplayMetrics  metric = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metric);
		double x = metric.heightPixels;

	    // On displays shorter than 1812 pixels, the scan icon is placed by hand in an 80x80 dp
	    // box. Its top margin is 500*density/3, scaled by (height in dp / 604 + 0.04) unless that
	    // ratio is exactly 1, and its right margin is 28*density/3. At density 2, a height of 1208
	    // pixels gives a top of 333; a height of 1280 gives a ratio of 1.0596 and a top of 333.3 x
	    // 1.0996, or 366.
	    if (x<1812) {
	    	iv_main_mask_scan = (ImageView) this.
					findViewById(R.id.iv_main_mask_scan);
	    	RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(activity,80), DisplayUtil.dip2px(activity,80));

	    	float scale = activity.getResources().getDisplayMetrics().density;
		      double y1 = x/scale;
		      double y2 = y1/604;
		      double y = 500*scale/3;
		      if (y2!=1) {
		    	  double y3 = y2+0.04;
		    	  y = y*y3;
			}
		      double z = 28*scale/3;
		      rl.setMargins(0, (int)y, (int)z, 0);
		      rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		      iv_main_mask_scan.setLayoutParams(rl);	
		}
	}

	//健康资讯滚动
	private void showHealthAdviceContent() {

		healthAds = ModuleOp.getIntance().getHealthScrollText(activity);
		// Without a module (the module database may not hold the health text yet) nothing is
		// shown; otherwise the first name is shown at once, before rotation starts.
		if (healthAds != null && healthAds.size() > 0) {
			healthAdvice.setText(healthAds.elementAt(0).getModuleName());
			showAdviceRotater();
		}
	}


	/*******************************************切换r理财产品****************************************************************/
	private void showActivityProduct(){
		// Opens the product-list page in the web layout under the health type. The page loads only
		// after the server URLs have finished updating; otherwise a wait toast shows and the
		// WebView stays blank.
		if(showType != SHOW_TYPE_FINANCING){
			showType = SHOW_TYPE_FINANCING;
			setSpecTypeContentView(showType);
			mWebView = (WebView)findViewById(R.id.id_webview);
			waittingImage = (ImageView)findViewById(R.id.id_imageview_loading);
			showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
			hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
			waittingImage.startAnimation(showAnimation);

			linearlayoutShare = (LinearLayout)findViewById(R.id.id_linearlayout_share);

	    	
	    	ServerUrlList serverUrlList = ServerUrlList.getIntance();
	    	if(serverUrlList.isServerUrlUpdateFinish()){
	    		isOnloadedProductList = true;
		    	String url = serverUrlList.getProductsListUrl();
		    	String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(url);
		    	showWebView(ssoUrl2);
	    	}
	    	else{
	    		Toast.makeText(activity, "请稍候。。。", Toast.LENGTH_SHORT).show();
	    	}

			
			regisiterClickEvent();
			
			showBottomBg();
		}
	}

	
	/*******************************************切换积分****************************************************************/
	private void showActivityJifen(){
		// The points tab requires login: a logged-out user goes to login and showType stays
		// unchanged. The points URL gets the user's id and login sign substituted by ServerUrlList
		// before special characters are replaced.
		if(showType != SHOW_TYPE_JIFEN){
			if(user == null){
				Login2Activity.gotoLoginActivity(this);
			}
			else{
				showType = SHOW_TYPE_JIFEN;
				setSpecTypeContentView(showType);
				mWebView = (WebView)findViewById(R.id.id_webview);
				waittingImage = (ImageView)findViewById(R.id.id_imageview_loading);
				showAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_animation);
				hideAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_hide_animation);
				waittingImage.startAnimation(showAnimation);

				linearlayoutShare = (LinearLayout)findViewById(R.id.id_linearlayout_share);

				ServerUrlList serverUrlList = ServerUrlList.getIntance();
				if(user == null){
					Login2Activity.gotoLoginActivity(this);
				}
				else if(serverUrlList.isServerUrlUpdateFinish()){
					isOnloadedJifen = true;
					String loginId = user.getUserId();
					String loginSign = user.getLoginSign();
					String url = serverUrlList.getJifenUrl();
					String ssoUrl = ServerUrlList.getUrlReplaceParam(url, loginId, loginSign);
					String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ssoUrl);
					showWebView(ssoUrl2);
					
				}
				else{
					Toast.makeText(activity, "请稍候。。。", Toast.LENGTH_SHORT).show();
				}


				regisiterClickEvent();

				showBottomBg();
			}
		}
	}

	
	

	// 定时通知健康资讯滚动文字切换
	class MyAdviceHealthTimerTask extends TimerTask {
		/**
		 * Posts what=3 from the timer thread so that HealthAdviceHandler changes the headline on
		 * the main thread.
		 */
		@Override
		public void run() {
			MainActivity.this.HealthAdviceHandler.sendEmptyMessage(3);
		}
	}

//默认显示首页
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void showWebView(String urlStr)
	{
		// Configures mWebView before loading: progress title, back-key history, error and SSL
		// handling, in-view navigation, JavaScript with the androidAppJsObj bridge, DOM storage
		// and a private database directory. Any exception is only printed, which leaves the page
		// unloaded.
		try
		{
			mWebView.requestFocus(); 		
			mWebView.setWebChromeClient(new WebChromeClient()
			{
				@Override
				public void  onProgressChanged(WebView view, int progress)
				{
					MainActivity.this.setTitle("Loading...");
					MainActivity.this.setProgress(progress);
					// At 80 percent progress the title changes from Loading... to a fixed text.
					if(progress >=80){
						MainActivity.this.setTitle("JsAndroid Test");
					}
				}				
			});
			mWebView.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					//返回键：上一页不是本站页面时在网页内后退
					if(keyCode==KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
					{
						WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
						if(mWebBackForwardList.getCurrentIndex() > 0
								&& !mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1)
								.getUrl().contains("appmaker.example"))
						{
							Log.i("sion", "mWebView.goBack();");
							mWebView.goBack();
							return true;
						}
					}
					return false;
				}
			});

			mWebView.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onReceivedError(WebView view,int errorCode,String description,String failingUrl)
				{								
					view.stopLoading();
					view.clearView();
					// Load errors stop the page, clear the view, and go through handler code 1, so
					// the toast is shown from the main thread's queue.
					Message msg=handler.obtainMessage();
					msg.what=1;
					handler.sendMessage(msg);						
				}
				
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					handler.cancel(); // 证书校验失败时不继续加载
				}		
			
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,String url)
				{
					// Every link loads in this same WebView, and returning true keeps it from
					// being handed to another app.
					view.loadUrl(url);
					return true;
				}
					
				@Override
				public void onPageStarted(WebView view, String url,Bitmap favicon){
					super.onPageStarted(view, url, favicon);
					// The loading image animates in at each page start and hides when the page
					// finishes.
					waittingImage.startAnimation(showAnimation);
					waittingImage.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					//判断页面加载完毕
					super.onPageFinished(view, url);
					waittingImage.startAnimation(hideAnimation);
					waittingImage.setVisibility(View.GONE);
				}			
			});	
			
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);	
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8"); 
			
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
			webSettings.setDomStorageEnabled(true);	
			webSettings.setDatabaseEnabled(true); 	
			String dbPath=getApplication().getDir("database",Context.MODE_PRIVATE).getPath();
			webSettings.setDatabasePath(dbPath);//数据库路径
			
			//开启文件访问
			webSettings.setAllowFileAccess(true);  
			
			String user_agent= webSettings.getUserAgentString();
			// The default user agent gets com.lorvirel.app appended, and a formMainMenu value of 1
			// also appends the main-menu marker, so the page receives both markers with each
			// request.
			webSettings.setUserAgentString(user_agent+" "+ "com.lorvirel.app");
			if(formMainMenu==1){
				user_agent= webSettings.getUserAgentString();
				webSettings.setUserAgentString(user_agent+";"+"lorvirel.main.menu");//从主菜单页面进来
			}		
			
			Log.i("sion","UserAgentString:"+webSettings.getUserAgentString());
			//Apply Script
			mWebView.addJavascriptInterface(new ServerHtmlJsInterface(linearlayoutShare), "androidAppJsObj");
			
			Log.i("sino","open "+urlStr+" start Time:="+TimeUtil.getCurrTime());
			mWebView.loadUrl(urlStr);			

		}
		catch(Exception e)
		{        	
			e.printStackTrace();
		}
	}


	/**
	 * Runs on the main thread through handler code 7. It registers the app with the WeChat API and
	 * sends the request, and the result comes back later as WX_PAY_FINISH_EVENT.
	 */
	private void sendPayReq(PayReq req)
	{
		Log.i("sino", "sendPayReq");
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		msgApi.registerApp("YOUR_WECHAT_APP_ID");

		msgApi.sendReq(req);
	}


	private void showActivityServer()
	{		
		// Switches to the service tab. The server slots are filled before registration;
		// setServerContent attaches the slot listeners itself, and regisiterClickEvent adds the
		// bottom bar and QR entry.
		if(showType!=SHOW_TYPE_SERVER)
		{
			needReOnload=false;
			showType=SHOW_TYPE_SERVER;			
			this.setSpecTypeContentView(showType);		
			showServerLinearLayout();	
			regisiterClickEvent();
			showBottomBg();
		}
		
	}

	

	//Deal with Server options click operation
	private void hdlrServerOnclick(int id)
	{
		// id is 1-based, and an empty list or an id beyond the module count does nothing. With 6
		// modules, slot 6 runs module index 5 and slot 7 returns.
		Vector<Module> moduleList = ModuleOp.getIntance().getServer(activity);
		if(moduleList == null || moduleList.size() <= 0)
		{
			return;
		}
		if(id > moduleList.size())
		{
			return;
		}
		Module serverModule = moduleList.elementAt(id-1);
		// Local modules branch on code: the conduct code opens the financial query, the phone code
		// opens the call dialog, and others run locally through ModuleOp. URL modules run through
		// moduleUrlRun, and other run types do nothing.
		if("RUN_LOCAL".equals(serverModule.getModuleRunType()))
		{
			if("SERVER_MY_CONDUCT".equals(serverModule.getModuleCode()))
			{
				FinancialQueryActivity.gotoFinancialQueryActivity(this);
			}
			else if("SERVER_PHONE_CALL".equals(serverModule.getModuleCode()))
			{
				showCallingDialog();
			}
			else
			{
				ModuleOp.moduleLocalRun(activity, serverModule, user);
			}
		}
		else if("RUN_URL".equals(serverModule.getModuleRunType()))
		{
			ModuleOp.moduleUrlRun(activity, serverModule, user);
		}
	}

		
	/**
	 * Set server option content
	 * @param id
	 * @param module
	 */
	private void setServerContent(int id, Module module) 
	{
		
		// id is the 0-based module index, and since slots 1 to 20 exist, index 20 and above is
		// ignored. The first slot of each row of four (1, 5, 9, 13, 17) makes the other three
		// slots of its row INVISIBLE, keeping their space, and later slots make themselves
		// visible. With 6 modules, slots 1 to 6 show, 7 and 8 stay invisible, and 9 to 20 keep
		// their layout default.
		if(id >= 20)
		{
			return;
		}
		
		LinearLayout linearLayoutModule = null;
		ImageView imageViewServer = null;
		TextView textViewServer = null;
		
		switch (id+1)
		{
		case 1:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server1);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server2).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server3).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server4).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server1);
			Bitmap bitmap;
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server1);
			textViewServer.setText(module.getModuleName());
			break;
		case 2:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server2);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server2);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server2);
			textViewServer.setText(module.getModuleName());
			break;
		case 3:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server3);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server3);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server3);
			textViewServer.setText(module.getModuleName());
			break;
		case 4:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server4);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server4);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server4);
			textViewServer.setText(module.getModuleName());
			break;
		case 5:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server5);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server6).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server7).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server8).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server5);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server5);
			textViewServer.setText(module.getModuleName());
			break;
		case 6:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server6);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server6);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server6);
			textViewServer.setText(module.getModuleName());
			break;
		case 7:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server7);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server7);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server7);
			textViewServer.setText(module.getModuleName());
			break;
		case 8:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server8);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server8);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server8);
			textViewServer.setText(module.getModuleName());
			break;
		case 9:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server9);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server10).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server11).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server12).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server9);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server9);
			textViewServer.setText(module.getModuleName());
			break;
		case 10:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server10);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server10);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server10);
			textViewServer.setText(module.getModuleName());
			break;
		case 11:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server11);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server11);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server11);
			textViewServer.setText(module.getModuleName());
			break;
		case 12:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server12);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server12);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server12);
			textViewServer.setText(module.getModuleName());
			break;
		case 13:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server13);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server14).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server15).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server16).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server13);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server13);
			textViewServer.setText(module.getModuleName());
			break;
		case 14:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server14);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server14);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server14);
			textViewServer.setText(module.getModuleName());
			break;
		case 15:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server15);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server15);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server15);
			textViewServer.setText(module.getModuleName());
			break;
		case 16:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server16);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server16);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server16);
			textViewServer.setText(module.getModuleName());
			break;
		case 17:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server17);
			linearLayoutModule.setVisibility(View.VISIBLE);
			
			findViewById(R.id.id_linearlayout_server18).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server19).setVisibility(View.INVISIBLE);
			findViewById(R.id.id_linearlayout_server20).setVisibility(View.INVISIBLE);			
			
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server17);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server17);
			textViewServer.setText(module.getModuleName());
			break;
		case 18:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server18);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server18);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server18);
			textViewServer.setText(module.getModuleName());
			break;
		case 19:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server19);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server19);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server19);
			textViewServer.setText(module.getModuleName());
			break;
		case 20:
			linearLayoutModule = (LinearLayout) findViewById(R.id.id_linearlayout_server20);
			linearLayoutModule.setVisibility(View.VISIBLE);
			linearLayoutModule.setOnClickListener(this);
			
			imageViewServer = (ImageView) findViewById(R.id.id_imageview_server20);
			bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
			if(bitmap!=null)
			{
				imageViewServer.setImageBitmap(bitmap);	
			}
			
			textViewServer = (TextView) findViewById(R.id.id_textview_server20);
			textViewServer.setText(module.getModuleName());
			break;

		default:
			break;
		}
	}

	
	/**
	 * 设置服务下的列表内容
	 */
	private void showServerLinearLayout()
	{		
		// Fills the slots in list order. A null or empty list leaves the layout exactly as
		// inflated.
		Vector<Module>  moduleList = ModuleOp.getIntance().getServer(activity);
		if(moduleList == null || moduleList.size() <= 0)
		{
			return;
		}

		for(int i = 0; i < moduleList.size(); i++)
		{
			setServerContent(i, moduleList.get(i));
		}

	}

	
	private void showActivityMy()
	{
		// Reads the user again before drawing, because the member tab's rows and header depend on
		// the login state.
		if(showType!=SHOW_TYPE_MY)
		{
			showType=SHOW_TYPE_MY;			
			this.setSpecTypeContentView(showType);	
			user=((MainApplication)activity.getApplication()).getUser_2();
			
			showLoginInfo();
			showMyLayout();
			regisiterClickEvent();
			showBottomBg();
			
			showMessage();

		}
		
	}



    /**
     * 显示我的模块
     */
    private void showMyLayout() {
        //我的模块
        Vector<SubModule> myModuleList = ModuleOp.getIntance().getMemberItems(activity);
        // Adds groups in the fixed order type_1 to type_7, whatever their order in the list. Seven
        // passes each add the sub-modules with that name, skipping null ones or those without
        // modules, and names outside these seven are never shown. An empty list leaves the old
        // content.
        Log.e("sino", "myModuleList="+myModuleList);
        LinearLayout linearLayoutMyItemContent = (LinearLayout) findViewById(R.id.linearlayout_my_item_content);
        linearLayoutMyItemContent.setOrientation(LinearLayout.VERTICAL);
        if(myModuleList != null && myModuleList.size() > 0) {
            linearLayoutMyItemContent.removeAllViews();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 30, 0, 0);
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_1";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_2";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_3";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_4";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_5";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_6";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
            for (int i = 0; i < myModuleList.size(); i++) {
                SubModule subModule = myModuleList.get(i);
                if(subModule == null || subModule.getModuleList() == null){
                    continue;
                }
                String type = "type_7";
                if(type.equals(subModule.getSubModuleName())){
                    LinearLayout linearLayout = getMyLayout(subModule);
                    linearLayoutMyItemContent.addView(linearLayout,lp);
                }
            }
        }
    }


    /**
     * Builds one group's rows. The welfare and agent rows appear only for a bound user of type
     * "1", and the customer-management row only for a bound user of type "2"; all other rows
     * always appear.
     */
    private LinearLayout getMyLayout(SubModule subModule) {
        LinearLayout linaLayoutTop = new LinearLayout(activity);
        linaLayoutTop.setOrientation(LinearLayout.VERTICAL);
        if(subModule == null || subModule.getModuleList() == null){
            return linaLayoutTop;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 2, 0, 0);
        for (int i = 0; i < subModule.getModuleList().size(); i++) {
            final Module module = subModule.getModuleList().get(i);
            if("MEMBER_WELFARE".equals(module.getModuleCode())){
                if(user == null || !"Y".equals(user.getIsBinded()) || !"1".equals(user.getUserType())){
                    continue;
                }
            }else if("MEMBER_MY_AGENT".equals(module.getModuleCode())){
                if(user == null || !"Y".equals(user.getIsBinded()) || !"1".equals(user.getUserType())){
                    continue;
                }
            }else if("MEMBER_CUSTOMERMAN".equals(module.getModuleCode())){
                if(user == null || !"Y".equals(user.getIsBinded()) || !"2".equals(user.getUserType())){
                    continue;
                }
            }
            getLayoutInflater();
            LinearLayout linaLayoutMyItem = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.linarlayout_my_item, null);
            ImageView imageViewIcon = (ImageView)linaLayoutMyItem.findViewById(R.id.imageview_my_icon);
            Bitmap bitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
            if(bitmap != null){
                imageViewIcon.setImageBitmap(bitmap);
            }
            TextView textViewMyItem = (TextView)linaLayoutMyItem.findViewById(R.id.textview_my_item);
            textViewMyItem.setText(module.getModuleName());

            linaLayoutMyItem.setTag(module);
            linaLayoutMyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // URL modules run through ModuleOp. Native ones handle orders, which need
                    // login, and settings, and any other native code does nothing when tapped.
                    Module module = (Module)view.getTag();
                    //地址跳转类型
                    if("RUN_URL".equals(module.getModuleRunType())){
                        ModuleOp.moduleRun(activity,module,user);
                    }else{
                        //原生点击功能
                        if("MEMBER_MY_ORDERS".equals(module.getModuleCode())){
                            if(user != null){
                                OrderListQueryActivity.gotoOrderListQueryActivity(activity);
                            }else{
                                Login2Activity.gotoLogin2Activity(activity);
                            }
                        }
                        if("MEMBER_SETTER".equals(module.getModuleCode())){
                            SettingsActivity.gotoSettingsActivity(activity);
                        }
                    }
                }
            });

            linaLayoutTop.addView(linaLayoutMyItem,lp);
        }
        return linaLayoutTop;
    }



    /**
     * Shows the login prompt when logged out. Otherwise it shows the profile block, with a head
     * icon chosen by sex code ("1", "2", any other value, or null), the masked mobile number and
     * the point balance.
     */
    private void showLoginInfo() {
        LinearLayout linearlayoutLoginInfo = (LinearLayout)findViewById(R.id.linearlayout_login_info);
        TextView textViewLoginInfo = (TextView)findViewById(R.id.id_textview_login_info);
        TextView textViewNoLogin = (TextView)findViewById(R.id.id_textview_no_login);
        if(user == null){
            ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user);
            textViewNoLogin.setText("登录/注册");
            textViewNoLogin.setVisibility(View.VISIBLE);
            linearlayoutLoginInfo.setVisibility(View.GONE);
        } else {
            textViewNoLogin.setVisibility(View.GONE);
            linearlayoutLoginInfo.setVisibility(View.VISIBLE);
            if(user.getSexCode() != null){
                if (user.getSexCode().equals("1")) {
                    ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_man);
                } else if (user.getSexCode().equals("2")) {
                    ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_woman);
                } else {
                    ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_x);
                }
            }else{
                ((ImageView)findViewById(R.id.id_imageview_user_head)).setBackgroundResource(R.drawable.my_icon_user_x);
            }

            if(user.isSignInState()){
                textViewLoginInfo.setText(dealMyMobileNo(user.getMobileNo()));
            }else{
                textViewLoginInfo.setText(dealMyMobileNo(user.getMobileNo()));
            }


            TextView textViewLoginJiFen = (TextView)findViewById(R.id.id_textview_login_jifen);
            textViewLoginJiFen.setText(user.getBalancePoint());
        }
    }


    /**
     * Keeps the first 3 and last 4 characters around four stars, so "12345678901" becomes
     * "123****8901". Empty input or input of 6 characters or fewer gives an empty string. With 7
     * characters, "1234567" gives "123****4567".
     */
    private String dealMyMobileNo(String mobileNo) {
        if(TextUtils.isEmpty(mobileNo) || mobileNo.length() <= 6){
            return "";
        }
        return new StringBuilder().append(mobileNo.substring(0, 3)).append("****")
                .append(mobileNo.substring(mobileNo.length()-4)).toString();
    }


    /**
     * A logged-out user goes to login. A logged-in user starts a sign-in unless one is already
     * running, and the label then shows in-progress text and is disabled. The sign-in event later
     * redraws the member tab.
     */
    private void hdlrLoginButtonOnclick() {
        if(user == null){
            Login2Activity.gotoLoginActivity(this);
        }else{
            SignIn signIn = SignIn.getIntance(user,this);
            if(signIn.isSignIn)
                return ;
            signIn.startSignIn();
            TextView textViewLogin = (TextView)findViewById(R.id.id_textview_no_login);
            textViewLogin.setText("正在签到中。。。");
            textViewLogin.setEnabled(false);
        }
    }



    /**
     * Opens the message list from any Context with an explicit intent.
     */
    public static void gotoPullMessageListActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PullMessageListActivity.class);
        context.startActivity(intent);
    }


    /**
     * Both update dialogs show the same stored content and version name and differ only in their
     * listener, so the fields must be filled before either is called.
     */
    public void showAppNeedUpdateDialog(){
        showUpdateDialog(updateContent, versionName, needPopUpSelListener);
    }

    public void showAppMustUpdateDialog(){
        showUpdateDialog(updateContent, versionName, mustPopUpSelListener);
    }



    @Override
    public void onItemClick(AdapterView<?> parentview, View view, int pos, long id) {
        // Only the home service grid is handled, and the adapter's item is the Module. Local
        // modules branch on code: register and scan need login, the two conduct codes open the
        // financial query, and the points code switches tab. Other local codes do nothing, and
        // non-local modules run their URL.
        if(parentview.getId() == R.id.gridview_service){
            Module module = (Module)parentview.getAdapter().getItem(pos);
            if("RUN_LOCAL".equals(module.getModuleRunType())){
                if("HOME_SERVER_REGISTER".equals(module.getModuleCode())){
                    //会员推荐推荐
                    if(user != null){
                        ShowQRcodeActivity.gotoShowQRCodeActivity(activity,"share_qr_code");
                    }else{
                        Login2Activity.gotoLogin2Activity(activity);
                    }
                }else if("HOME_SERVER_MY_CONDUCT".equals(module.getModuleCode())){
                    FinancialQueryActivity.gotoFinancialQueryActivity(this);
                }else if("HOME_SERVER_CONDUCT".equals(module.getModuleCode())){
                    FinancialQueryActivity.gotoFinancialQueryActivity(this);
                }else if("HOME_SERVER_JIFEN".equals(module.getModuleCode())){
                    //积分
                    showActivityJifen();
                }else if("HOME_SERVER_SCANPOLICY".equals(module.getModuleCode())){
                    if(user != null){
                        CaptureActivity.gotoCaptureAcitvity(activity,"");
                    }else{
                        Login2Activity.gotoLogin2Activity(activity);
                    }
                }
            }else{
                ModuleOp.moduleUrlRun(activity,module,user);
            }
        }
    }



    /**
     * The dialog is shown before setContentView, and the buttons are found in its window after
     * that. OK places a call to the service number from resources with ACTION_CALL, and both
     * buttons dismiss the dialog.
     */
    private void showCallingDialog() {
        AlertDialog myDialog = new AlertDialog.Builder(this).create();
        Window view = myDialog.getWindow();
        myDialog.show();
        myDialog.setContentView(R.layout.popup_calling_for_service);
        TextView button_ok = (TextView) view.findViewById(R.id.id_button_ok);
        TextView button_cancle = (TextView)view.findViewById(R.id.id_button_cannel);

        class PopupClickListener implements View.OnClickListener {
            private AlertDialog popupWindow;
            public PopupClickListener(AlertDialog popupWindow) {
                super();
                this.popupWindow = popupWindow;
            }

            @Override
            public void onClick(View v) {
                switch(v.getId()) {
                    case R.id.id_button_ok:
                        Intent intent = new Intent( Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.STR_MEMBERCENTER_SERVICE_NUM)));
                        activity.startActivity(intent);
                        if (popupWindow != null) popupWindow.dismiss(); popupWindow = null;
                        break;
                    case R.id.id_button_cannel:
                        if (popupWindow != null) popupWindow.dismiss(); popupWindow = null;
                        break;
                    default :
                        break;
                }
            }
        }
        PopupClickListener clicklistener = new PopupClickListener(myDialog);
        button_ok.setOnClickListener(clicklistener);
        button_cancle.setOnClickListener(clicklistener);
    }

    /**
     * Posts to the UI thread so it can be called from any thread. The dialog is kept in
     * alertDialog so the close and open handlers can dismiss it, and a failed image decode falls
     * back to a drawable. Opening needs login: HOME_TOPBANNER_NEW goes through WebViewLoading, and
     * other codes go through ModuleUrlActivity.
     */
    private void showGoGoGoDialog(final Module module){

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                Window view = alertDialog.getWindow();
                alertDialog.show();
                alertDialog.setContentView(R.layout.popup_banner_gogogo);
                ImageView iv_delete = (ImageView)view.findViewById(R.id.imageView_delete);
                ImageView iv_partin = (ImageView)view.findViewById(R.id.imageView_back);

                Bitmap loacalBitmap = getLoacalBitmap(EncodesUtil.decode(module.getModuleIconByte()));
                if(loacalBitmap != null){
                    iv_partin.setImageBitmap(loacalBitmap);
                }else{
                    iv_partin.setBackgroundResource(R.drawable.banner_back);
                }

                iv_delete.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) alertDialog.dismiss(); alertDialog = null;
                    }
                });
                iv_partin.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (user == null) {
                            Login2Activity.gotoLoginActivity(activity);
                        } else {
                            if (module.getModuleCode().equals("HOME_TOPBANNER_NEW")) {
                                WebViewLoading.gotoWebViewLoading(activity, module.getModuleRunUrl(), 0);
                            } else {
                                ModuleUrlActivity.gotoModuleUrlActivity(activity, module.getModuleRunUrl(), 0);
                            }
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                                alertDialog = null;
                            }
                        }

                    }
                });

            }
        });
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }


    /**
     * Builds the signed health link. The JSON {id, name} is encrypted, and sign is the MD5 hex of
     * the encrypted text followed by the millisecond timestamp, computed before the cipher text is
     * URL-encoded. The target path is passed as t without encoding. Returns null if encryption or
     * signing throws.
     */
    public String getLoginUrl(User user, String webviewUrl){
        BusinessCryptoUtils utils = new BusinessCryptoUtils("YOUR_CRYPTO_KEY");
        String jumpUrl = null;
        JSONObject json = new JSONObject();
        try {
            json.put("id",user.getUserId());
            json.put("name",user.getClientName());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String encodeInfo = null;
        try {
            encodeInfo = utils.encrypt(json.toString());
            String timestamp = String.valueOf(System.currentTimeMillis());
            String sign = DigestUtils.md5Hex(encodeInfo + timestamp);

            encodeInfo = URLEncoder.encode(encodeInfo);
            jumpUrl = HttpPostOp.HEALTH_URL+"?partnerid=YOUR_PARTNER_ID&info="+encodeInfo+
                    "&timestamp="+timestamp+"&t="+webviewUrl+"&sign="+sign;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jumpUrl;
    }


    /**
     * 横幅滚动
     */
    class BannerTimerTask extends TimerTask {
        /**
         * Posts what=1 to bannerFlipperHandler from the timer thread.
         */
        @Override
        public void run() {
            bannerFlipperHandler.sendEmptyMessage(1);
        }
    }

	
	/**
	 * Interprets gestures on the flippers. The NeedFlipper flags set in onTouch say which flipper
	 * a tap or fling belongs to.
	 */
	public class DefaultGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap runs the module of the displayed page. The page index matches the module index
			// because the pages were added in the order that getHomeTopBanner and
			// getHealthTopBanner return. Exceptions are printed and swallowed.
			try {
				if (adFlipper != null && adNeedFlipper) {
					Vector<Module> ads = ModuleOp.getIntance().getHomeTopBanner(activity);
					int currPage = adFlipper.getDisplayedChild();
					Module ad = ads.elementAt(currPage);
					ModuleOp.moduleRun(activity, ad, user);
				}

				if (healthAdFlipper != null && healthAdNeedFlipper) {
					Vector<Module> ads = ModuleOp.getIntance().getHealthTopBanner(activity);
					int currPage = healthAdFlipper.getDisplayedChild();
					Module ad = ads.elementAt(currPage);
					ModuleOp.moduleRun(activity, ad, user);
				}

				if (bannerFlipper != null && bannerNeedFlipper) {
					int currPage = bannerFlipper.getDisplayedChild();
					View view = bannerFlipper.getChildAt(currPage);
					Module bannerModule = (Module) view.getTag();
					ModuleOp.moduleRun(MainActivity.activity, bannerModule, user);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return false;
		}

		public void onLongPress(MotionEvent e) {
		}

		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// The swipe direction comes from the x distance. A positive value (finger moved right)
			// shows the previous page with right animations, and zero or negative shows the next.
			// The dots are then redrawn, which also restarts the rotation timer.
			if (adFlipper != null && adNeedFlipper) {
				int x = (int) (e2.getX() - e1.getX());
				if (x > 0) {
					adFlipper.setInAnimation(activity,
							R.anim.push_right_in);
					adFlipper.setOutAnimation(activity,
							R.anim.push_right_out);
					adFlipper.showPrevious();
				} else {
					adFlipper.setInAnimation(activity,
							R.anim.push_left_in);
					adFlipper.setOutAnimation(activity,
							R.anim.push_left_out);
					adFlipper.showNext();
				}
				showHomeTopBannerAdTab();
			}
			// Each flag is cleared after its flipper is checked, so a fling acts once per touch.
			adNeedFlipper = false;

			if (healthAdFlipper != null && healthAdNeedFlipper) {
				int x = (int) (e2.getX() - e1.getX());
				if (x > 0) {
					healthAdFlipper.setInAnimation(activity,
							R.anim.push_right_in);
					healthAdFlipper.setOutAnimation(activity,
							R.anim.push_right_out);
					healthAdFlipper.showPrevious();
				} else {
					healthAdFlipper.setInAnimation(activity,
							R.anim.push_left_in);
					healthAdFlipper.setOutAnimation(activity,
							R.anim.push_left_out);
					healthAdFlipper.showNext();
				}
				showHealthTopBannerAdTab();
			}
			healthAdNeedFlipper = false;
			if (bannerFlipper != null && bannerNeedFlipper) {
				int x = (int) (e2.getX() - e1.getX());
				if (x > 0) {
					bannerFlipper.setInAnimation(activity,
							R.anim.push_right_in);
					bannerFlipper.setOutAnimation(activity,
							R.anim.push_right_out);
					bannerFlipper.showPrevious();
				} else {
					bannerFlipper.setInAnimation(activity,
							R.anim.push_left_in);
					bannerFlipper.setOutAnimation(activity,
							R.anim.push_left_out);
					bannerFlipper.showNext();
				}
			}
			bannerNeedFlipper = false;
			return true;
		}

		public void onShowPress(MotionEvent e) {
			Log.i("sino", "onShowPress");
		}

		/**
		 * Returning true on down is what lets the detector report the later tap and fling for the
		 * same touch.
		 */
		public boolean onDown(MotionEvent e) {
			return true;
		}

		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
	}


	/**
	 * Advances the headline on what=3 while the health tab shows. With n > 1 headlines it shows
	 * item healthCount and increments, wrapping to 0 at n, so 3 headlines give 1, 2, 0, 1 over
	 * successive ticks. With one headline it shows item 0 again. The URL for advisory_health
	 * always follows the text shown.
	 */
	@SuppressLint("HandlerLeak")
	class HealthAdviceHandler extends Handler {
		public void handleMessage(Message msg) {
			if (showType == SHOW_TYPE_FINANCING) {
				healthAdvice.next();
				if(healthAds.size()>1){
					if (healthCount < healthAds.size()) {
						String moduleName = healthAds.elementAt(healthCount).getModuleName();
						String moduleRunUrl = healthAds.elementAt(healthCount).getModuleRunUrl();
						healthAdvice.setText(moduleName);
						healthAdviceUrl = moduleRunUrl;
						healthCount++;
					}else{
						healthCount=0;
						String moduleName = healthAds.elementAt(healthCount).getModuleName();
						String moduleRunUrl = healthAds.elementAt(healthCount).getModuleRunUrl();
						healthAdvice.setText(moduleName);
						healthAdviceUrl = moduleRunUrl;
						healthCount++;
					}
				}else{
					healthAdvice.setText(healthAds.elementAt(0).getModuleName());
					healthAdviceUrl = healthAds.elementAt(0).getModuleRunUrl();
				}
			}
		}
	}

	
	/**
	 * Methods exposed to page script as androidAppJsObj. They run on a WebView thread, so every
	 * method that changes views posts a code to handler instead.
	 */
	private final class ServerHtmlJsInterface {

		private LinearLayout linearLayout;

		public ServerHtmlJsInterface(LinearLayout linearLayout) {
			super();
			this.linearLayout = linearLayout;
		}

		/**
		 * Returns today's step count, stored under the yyyy-MM-dd key for the current date.
		 */
		@JavascriptInterface
		public int getStepAmount() {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String date = format.format(new Date());
			int currentStep = ApplicationSharedPreferences.getCurrentStep(date);
			return currentStep;
		}

		/**
		 * Returns 1 on the points tab and 0 on any other tab.
		 */
		@JavascriptInterface
		public int showType() {
			return showType == SHOW_TYPE_JIFEN?1:0;
		}
		
		/**
		 * close and goBack both post code 4, which reloads the points page.
		 */
		@JavascriptInterface
		public void close() {
			Log.i("sino", "close");
			handler.sendEmptyMessage(4);
		}

		@JavascriptInterface
		public void goBack() {
			Log.i("sino", "goBack");
			handler.sendEmptyMessage(4);
		}

		/**
		 * Clears every channel, so the panel that opens shows the default entries.
		 */
		@JavascriptInterface
		public void getShare(){
			shareFriend = null;
			shareQQ = null;
			shareSMS = null;
			shareZone = null;
			handler.sendEmptyMessage(3);
		}
		
		/**
		 * Expects {param: {shareFriend, shareZone, shareQq, shareSms}}, with each channel holding
		 * share_title, share_content, image_base64 and share_url. Missing or null channels stay
		 * null. Any parse error, including a missing field inside a present channel, posts code 5
		 * instead of opening the panel.
		 */
		@JavascriptInterface
		public void getShare(String data){
			Log.i("sino", "getShare:data="+data);
			try {
				shareFriend = null;
				shareQQ = null;
				shareSMS = null;
				shareZone = null;
				Log.i("sino", "分享开始。。。。");
				JSONObject allObj = new JSONObject(data);
				JSONObject paramObj = allObj.getJSONObject("param");
				if(!paramObj.isNull("shareFriend")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareFriend");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareFriend = new ShareContent(title, content, jpgUrl, url);
				}
				if(!paramObj.isNull("shareZone")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareZone");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareZone = new ShareContent(title, content, jpgUrl, url);
				}
				if(!paramObj.isNull("shareQq")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareQq");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareQQ = new ShareContent(title, content, jpgUrl, url);
				}
				if(!paramObj.isNull("shareSms")){
					JSONObject shareFriendObj = paramObj.getJSONObject("shareSms");
					String title = shareFriendObj.getString("share_title");
					String content = shareFriendObj.getString("share_content");
					String jpgUrl = shareFriendObj.getString("image_base64");
					String url = shareFriendObj.getString("share_url");
					shareSMS = new ShareContent(title, content, jpgUrl, url);
				}
				handler.sendEmptyMessage(3);
			} catch (Exception e) {
				handler.sendEmptyMessage(5);
			}
			
		}
		
		/**
		 * Posts code 6, which marks needReOnload and opens login on the main thread.
		 */
		@JavascriptInterface
		public void loginReq(){
			Log.i("sino", "loginReq");
			handler.sendEmptyMessage(6);

		}
		
		/**
		 * Returns 1 when WeChat is installed and 0 when it is not. With no live activity it
		 * returns 1.
		 */
		@JavascriptInterface
		public int checkInstallerWeChat(){
			if(activity!=null){
				boolean result = ShareUtil.IsWxExist(activity);
				if(result){
				Log.i("sino", "checkInstallerWeChat 1");
					return 1;
				}else{
					Log.i("sino", "checkInstallerWeChat 0");
					return 0;
				}
			}else{
				Log.i("sino", "checkInstallerWeChat 1");
				return 1;
			}
		}
		
		
		/**
		 * Builds a PayReq from the page's prepay id, nonce, timestamp and sign, with fixed app and
		 * partner ids and the package value Sign=WXPay. The appId and partnerId arguments are only
		 * logged. Sending happens on the main thread through handler code 7.
		 */
		@JavascriptInterface
		public void goWeChatPay(String appId,String partnerId, String prepayId,
		                      	String nonceStr, String timeStamp,String sign){
			Log.i("sino", "wxPayReq:appId="+appId);
			Log.i("sino", "partnerId="+partnerId);
			Log.i("sino", "prepayId="+prepayId);
			Log.i("sino", "nonceStr="+nonceStr);
			Log.i("sino", "timeStamp="+timeStamp);
			Log.i("sino", "sign="+sign);
			PayReq req = new PayReq();
			req.appId			= "YOUR_WECHAT_APP_ID";
			req.partnerId		= "YOUR_WECHAT_PARTNER_ID";
			req.prepayId		= prepayId;
			req.packageValue	= "Sign=WXPay";
			req.nonceStr		= nonceStr;
			req.timeStamp		= timeStamp;
			req.sign			= sign;
			Message msg = new Message();
			msg.what = 7;
			msg.obj = req;
			handler.sendMessage(msg);

		}
	}
}
