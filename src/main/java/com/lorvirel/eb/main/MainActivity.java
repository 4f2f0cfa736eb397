package com.lorvirel.eb.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.ad.AdActivity;
import com.lorvirel.eb.application.ChannelInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.serverurl.ServerUrlList;
import com.lorvirel.eb.base.update.ApkDownloadServer;
import com.lorvirel.eb.checklogin.CheckLoginHttpPostOp;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.http.CookieUtil;
import com.lorvirel.eb.common.log.LogHttpPostOp;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.pullmessage.ThirdReceiver;
import com.lorvirel.eb.common.view.AutoTextView;
import com.lorvirel.eb.common.waiting.PopUpSelListener;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.common.wxshare.ShareUtil;
import com.lorvirel.eb.dynamicmodules.activity.ShareContent;
import com.lorvirel.eb.login.Login2Activity;
import com.lorvirel.eb.login.LoginHttpPostOp;
import com.lorvirel.eb.login.LoginOpInterface;
import com.lorvirel.eb.mainhealth.PackageOrderHttpPostOp;
import com.lorvirel.eb.module.ModuleUpdateService;
import com.lorvirel.eb.product.entity.BuyerInfo;
import com.lorvirel.eb.product.entity.Product;
import com.lorvirel.eb.product.op.ProductHttpPostOp;
import com.lorvirel.eb.signin.SignIn;
import com.lorvirel.eb.welcome.WelcomeActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

@SuppressLint("SdCardPath")
public class MainActivity extends WaitingActivity implements ActionEventListener,View.OnTouchListener,View.OnClickListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener{
	public static final int ISCLOSE = 1;
	public static final int ISOPEN = 0;
	private static Boolean isShowGo;
	private static Boolean isShowPopupAM;
	private static Boolean isShowPopupPM;
	public static MainActivity activity = null;
	private LoginOpInterface loginOp;
	private ImageView img_floating;
	private LinearLayout linearlayoutShare;
	private ShareUtil shareUtil;
	private static int SHOW_TYPE_MAIN = 1;
	private static int SHOW_TYPE_FINANCING = 2;
	private static int SHOW_TYPE_SERVER = 3;
	private static int SHOW_TYPE_JIFEN = 4;
	private static int SHOW_TYPE_MY = 5;
	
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
	private int healthCount = 1;
	private Timer HealthTimerAdFlipper = null;
	private TimerTask HealthTimerTaskAdFlipper = null;
	private Timer HealthTimeAdvice = null;
	private TimerTask HealthTimerTaskAdvice = null;
	
	/**
	 * Created in onCreate on the UI thread, so timer ticks posted here update views on that
	 * thread. Ticks that arrive while another tab is shown are dropped.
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
	 * Same as AdFlipperHandler, but flips only while the financing tab is showing.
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
	 * Flips the banner only on the main tab; ticks on other tabs are dropped.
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
	private boolean adNeedFlipper = false;
	private boolean bannerNeedFlipper = false;
	private Timer timerAdFlipper = null;
	private TimerTask timerTaskAdFlipper = null;
	private Timer timerBannerFlipper = null;
	private TimerTask timerTaskBannerFlipper = null;


	BuyerInfo universalInsBuyerInfo;
	BuyerInfo insuranceInBuyerInfo;
	List<Product> universalInsuranceList;
	List<Product> insuranceInvestmentList;
	List<Product> myFinanintProductList;
	ProductHttpPostOp productHttpPostOp;
	
	PackageOrderHttpPostOp packorder;
	
	CheckLoginHttpPostOp checkLoginOp;

	public boolean hasGoHealthUrl;
	public boolean hasShowFinaning;
	public boolean hasShowMask;
	
	Vector<com.lorvirel.eb.module.entity.Module> bannerList;
	Vector<com.lorvirel.eb.module.entity.Module> healthAds;
	private int formMainMenu;
	private AutoTextView healthAdvice;
	private String healthAdviceUrl;
	private ImageView imageViewMsgReceiveStatus;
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
	int x1;
	int x2;
	int y1;
	int y2;
	private int showType = SHOW_TYPE_MAIN;
	private int popupCom = -1;
	private int popupAmA = -1;
	private int popupAmB = -1;
	private int popupPmA = -1;
	private int popupPmB = -1;
	private int popupAmCount = -1;
	private int popupPmCount = -1;
	private int popupAmACount = -1;
	private int popupPmACount = -1;
	private WebView mWebView = null;
	private boolean needReOnload = false;
	private ShareContent shareFriend = null;
	private ShareContent shareZone = null;
	private ShareContent shareQQ = null;
	private ShareContent shareSMS = null;
	boolean flagUniversalInsurance = true;
	private Vector<com.lorvirel.eb.module.entity.Module> modules = null;
	public String appUrl = null;
	public String updateContent = null;
	public int serverVersion = 0;
	boolean hasShow = false;
	private boolean isOnloadedProductList = false;
	private boolean isOnloadedJifen = false;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			// Message codes: 1 and 5 show failure toasts, 3 opens the share panel, 4 loads the
			// points page, 6 sends the user to login, 7 starts a WeChat payment and 8 flags a new
			// message.
			case 1:
				if (activity != null) {
					Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// share panel: show the default entries, or only those with share content
				linearlayoutShare.setVisibility(View.VISIBLE);
				if (shareFriend == null && shareZone == null && shareQQ == null && shareSMS == null) {
					findViewById(R.id.id_linearlayout_share_sms).setVisibility(View.VISIBLE);
					findViewById(R.id.id_linearlayout_share_qq).setVisibility(View.GONE);
					findViewById(R.id.id_linearlayout_share_friends).setVisibility(View.VISIBLE);
					findViewById(R.id.id_linearlayout_share_wx).setVisibility(View.VISIBLE);
					break;
				}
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
				isOnloadedProductList = true;
				String ssoUrl2 = ServerUrlList.getUrlReplaceSpecChars(ApplicationSharedPreferences.getServerUrlJifen());
				// mWebView starts as null and nothing here assigns it, so a message 4 arriving
				// before it is set throws NullPointerException.
				mWebView.loadUrl(ssoUrl2);
				break;
			}
			case 5:
				if (activity != null) {
					Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 6:
				// Stays true only until the next onResume, which clears it after refreshing the
				// tab.
				needReOnload = true;
				Login2Activity.gotoLogin2Activity(activity);
				break;
			case 7: {
				// The sender must put a PayReq in message.obj; any other object throws
				// ClassCastException here.
				PayReq req = (PayReq) message.obj;
				sendPayReq(req);
				break;
			}
			case 8:
				isShowNewMessage = true;
				showMessage();
				// The animation is started only once; later new-message notifications reuse the
				// existing shake animation.
				if (shake == null) {
					showAnimation();
				}
				break;
			default:
				break;
			}
		}
	};
	
	private PopUpSelListener needPopUpSelListener = new PopUpSelListener() {
		@Override
		public void okButtonPress() {
			// Starts the APK download from appUrl; the optional-update dialog does nothing on
			// cancel.
			ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
		}

		@Override
		public void canncelButtonPress() {
		}
	};
	
	private PopUpSelListener mustPopUpSelListener = new PopUpSelListener() {
		@Override
		public void okButtonPress() {
			ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
		}

		@Override
		public void canncelButtonPress() {
			// a required update was declined: quit the app
			((MainApplication) activity.getApplication()).exit();
			// Ends the process after closing the app's activities, so nothing stays running once a
			// required update is declined.
			System.exit(0);
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		showType = SHOW_TYPE_MAIN;
		
		// The layout has to be set before the show* calls below, which look up its views.
		this.setSpecTypeContentView(showType);
		
		((MainApplication) getApplication()).addActivity(this);
		
		mainApplication = (MainApplication) getApplication();
		
		activity = MainActivity.this;
		
		isShowGo = true;
		hasShowMask = ApplicationSharedPreferences.getHasShowMask();
		
		user = ((MainApplication) getApplication()).getUser_2();
		
		startServer();
		
		// Without a logged-in user the policy query setting falls back to 0.
		if(user!=null){
			querySetting = ((MainApplication) getApplication()).getApplicationSetting().getpolicyQueryType(this,user.getUserId());
		}else{
			querySetting = 0;
		}
		
		
		checkLoginOp = new CheckLoginHttpPostOp(this);
		
		LoginOpInterface tmp = new LoginHttpPostOp(this, this);
		loginOp = (LoginOpInterface) LocalProxy.newInstance(tmp, this);
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		showHomeTopBannerAd();
		showHomeTopBannerAdTab();
		showHomeService();
		showHomeHotProduct();
		showBtFloating();
		showHomeProduct();
		showBottomBg();
		regisiterClickEvent();
		
		// The intro mask and the popup screen are never shown on the same launch; the mask takes
		// priority.
		if(hasShowMask){
			showMask();
		}else{
			showPopupScreen(); 
		}
		 
		MobclickAgent.updateOnlineConfig(this);
		
		AnalyticsConfig.setChannel(ChannelInfo.getChannelCode());
		
		if(((MainApplication) getApplication()).getApplicationSetting().getMsgReceiveStatus(MainActivity.activity)==0){//开启状态
			PushAgent.getInstance(this).enable();
			PushAgent.getInstance(this).onAppStart(); 
		}else{
			PushAgent.getInstance(this).disable();
		}		
        // The intent service is registered whether push is enabled or disabled.
        PushAgent.getInstance(this).setPushIntentServiceClass(ThirdReceiver.class);
        
        //渠道统计
        PushAgent.getInstance(this).setMessageChannel(ChannelInfo.getChannelCode(this));
		
		adFlipperHandler = new AdFlipperHandler();
		bannerFlipperHandler = new BannerFlipperHandler();
		HealthAdFlipperHandler = new HealthAdFlipperHandler();
		HealthAdviceHandler = new HealthAdviceHandler();
		
		packorder = new PackageOrderHttpPostOp();
		hasGoHealthUrl = false;
		hasShowFinaning = false;
		shareUtil = new ShareUtil(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Closes the splash and ad screens once the main screen is visible, so Back cannot return
		// to them.
		if(WelcomeActivity.activity !=null){
			WelcomeActivity.activity.finish();
		}
		if(AdActivity.activity!=null){
			AdActivity.activity.finish();
		}
	}
	private void startServer() {
		// 检查锁屏密码服务
		if (user != null) {
			int lockerStatus = ((MainApplication) getApplication()).getApplicationSetting().getLockerStatus(this, user.getUserId());
			// Status 0 starts the pattern-unlock service; any other value leaves it off.
			if (lockerStatus == 0) {
				PatternUnLockerServer.startPatternUnLockerServer(this);
			}
		}
		ModuleUpdateService.startModulesUpdateServer(this);
		String errorInfo = ApplicationSharedPreferences.getExceptionInfo(this);
		// A stored exception report is sent on every start while it is non-empty; an empty string
		// means there is nothing to report.
		if (errorInfo.length() > 0) {
			LogHttpPostOp  logHttpPostOp = new LogHttpPostOp(this);
			logHttpPostOp.exceptionReport(errorInfo);
		}

	}

	private void stopServer() {
		PatternUnLockerServer.stopPatternUnLockerServer(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopServer();
		// Clears the static reference so other screens no longer reach a destroyed activity;
		// handlers that read it afterwards get null.
		activity = null;
		CookieUtil.clearCookie();
		// Each Timer is cancelled and set to null so its thread stops and no further flip messages
		// are posted.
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
	
	@Override
	protected void onResume() {
		super.onResume();
		// The user is reread on every resume because login or logout may have happened on another
		// screen.
		user = ((MainApplication) getApplication()).getUser_2();
		if(user!=null){
			querySetting = ((MainApplication) getApplication()).getApplicationSetting().getpolicyQueryType(this,user.getUserId());
			// The package order request is sent only for a logged-in user.
			packorder.packageOrder(user.getUserId());
		}else{
			querySetting = 0;
		}
		MobclickAgent.onPageStart("MainScreen");
		MobclickAgent.onResume(this);
		
		// Refreshes the current tab before needReOnload is cleared below.
		updateActivity(showType);	
		if(showType==SHOW_TYPE_MY){
			showMyLayout();
			showLoginInfo();
		}	
		needReOnload = false;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}
	
	/**
	 * The first Back press shows a toast and arms isExit for 2000 ms. For example, a press at 0 s
	 * followed by one at 1.5 s exits, while a second press at 2.5 s only shows the toast again.
	 */
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer thread and only resets the static flag.
					isExit = false;
				}
			}, 2000);
		} else {
			// Session cookies are removed before the process ends.
			CookieSyncManager.createInstance(this);
			CookieSyncManager.getInstance().startSync();
			CookieManager.getInstance().removeSessionCookie();
			((MainApplication) getApplication()).exit();
			if(user!=null){
				SignIn signIn = SignIn.getIntance(user,this);
				signIn.stopSignInQueryServer();
			}
			// Exits the process only after the app's activities are closed and the sign-in query
			// server is stopped.
			System.exit(0);
		}
	}
	
	/**
	 * Maps SHOW_TYPE_* values 1 to 5 to layouts; any other value falls back to the main layout.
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
		}else{
			setContentView(R.layout.activity_main_2);
		}
	}
	}
