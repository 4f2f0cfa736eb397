/*
 * Runs the splash screen: it restores the saved login in the background, picks a welcome advert
 * for the resulting user, and then hands off to the main, pattern-lock or guide screens. initData
 * starts the sequence through toLogin, and login and account results come back through the shared
 * EventsHandler into actionPerformed, where each outcome ends in showAd or gotoMainActivity. Timer
 * callbacks and worker-thread results reach the handler thread through Handler messages. The
 * fields loginUser, cacheUser, welcomeAd and BgUrl carry state between these steps, and
 * intoedMainActivity makes gotoMainActivity act only once whichever exit (timer, skip, click or
 * event) calls it first. On first run that exit shows two agreement dialogs and a bundled guide
 * page instead.
 */
package com.lorvirel.app.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvirel.app.R;
import com.lorvirel.app.common.base.BaseActivity;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.database.CityInfoService;
import com.lorvirel.app.common.database.ProvInfoService;
import com.lorvirel.app.common.database.PullMessageService;
import com.lorvirel.app.common.environment.AppEnvironment;
import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.AppInitFinishEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.proxy.LocalProxy;
import com.lorvirel.app.common.report.LoginInfoReportServer;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.save.DataInfoCache;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.TextUtilsAll;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.account.event.GetHomePageInfoEvent;
import com.lorvirel.app.main.account.event.GetOutsiderInfoEvent;
import com.lorvirel.app.main.account.event.IsValidRecruitEvent;
import com.lorvirel.app.main.account.event.MasLoginFinishEvent;
import com.lorvirel.app.main.account.op.AccountHttpPostOp;
import com.lorvirel.app.main.account.op.AccountOpInterface;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.app.main.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.app.main.login.event.GetAESEncryptEvent;
import com.lorvirel.app.main.login.event.LoginEvent;
import com.lorvirel.app.main.login.event.LoginFinishEvent;
import com.lorvirel.app.main.login.op.LoginHttpPostOp;
import com.lorvirel.app.main.login.op.LoginOpInterface;
import com.lorvirel.app.main.login.view.WelcomeLoginActivity;
import com.lorvirel.app.main.rigster.view.RegisterActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;
import com.lorvirel.app.main.webview.BrowerX5Activity;
import com.lorvirel.app.main.webview.WebViewLoading;
import com.lorvirel.app.module.ModuleFileManager;
import com.lorvirel.app.module.ModuleOp;
import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.moduleserver.DynamicModulesUpdateServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeActivity extends BaseActivity{

	/**
	 * Rationale text passed to EasyPermissions when requesting PERMISSION_STORAGE under
	 * PERMISSION_STORAGE_CODE.
	 */
	public static final String PERMISSION_STORAGE_MSG = "使用该APP需要开启以下权限";
	public static final int PERMISSION_STORAGE_CODE = 10002;

	/**
	 * Holds the calendar read and write permissions; initSimple requests exactly these after the
	 * user accepts both agreements.
	 */
	public static final String[] PERMISSION_STORAGE = { Manifest.permission.READ_CALENDAR,
		Manifest.permission.WRITE_CALENDAR };
	/**
	 * Static handle to the running instance, set in initViews and cleared in onDestroy; the spans,
	 * the JS bridge and the BrowerX5Activity launches use it, so they rely on the activity still
	 * being alive.
	 */
	public static WelcomeActivity activity;
	private WebView mWebView;
	private ImageView imageViewLogo;
	private RelativeLayout  imageWelcomeSkip;

	private ImageView imageWelcomeBg;
	User loginUser = null;
	/**
	 * Advert modules loaded by showAd; selectModule filters them into welcomeAdLocal, which is
	 * cleared and refilled on every selection.
	 */
	private Vector<Module> welcomeAd;
	private Vector<Module> welcomeAdLocal;
	/**
	 * User restored from DataInfoCache for today's date in toLogin; when present, a successful
	 * login uses this object and skips the insider check.
	 */
	public	User	cacheUser;
	/**
	 * Set once an advert page has been opened in the browser, so onResume sends the user on to the
	 * main screen when they come back.
	 */
	private boolean isRead;
	AccountOpInterface	accountOp;
	LoginOpInterface	loginOp;

	MainApplication 	mainApplication;
	private AppEnvironment appEnvironment;
	private Timer timer;
	private Handler handlers;
	private TimerTask task;
	/**
	 * Message codes for handlers: WELCOME_AD_FINISH ends the advert and SEND_INSIDER_CHECK repeats
	 * the insider check; LOGIN_START (2) is handled in the same switch.
	 */
	private final static int WELCOME_AD_FINISH	= 1;
	private final static int SEND_INSIDER_CHECK = 3;
	private boolean   isLoginOnDialog = false;
	private AlertDialog showPrivacyAgreementDialog;
	private AlertDialog showMySelfAreementDialog;
	/**
	 * Advert module currently on screen; its run URL and need-login flag drive the background
	 * click and onActivityResult.
	 */
	private Module   BgUrl;
	/**
	 * One-shot guard for gotoMainActivity; once true, every later call returns at once, including
	 * calls made while the first-run dialogs are showing.
	 */
	private boolean intoedMainActivity = false;

    /*开始登录*/
	private final static int LOGIN_START = 2;
	/*登录完成*/
	public final static int LOGIN_FINISH = 16;
	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Returning from the advert browser (isRead true) continues to the main screen; the guard in
	 * gotoMainActivity makes repeated resumes harmless.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isRead) {
			LorviRelLog.logError("bbbbbb");
		   	gotoMainActivity();
		}
	}

	/**
	 * Unregisters from EventsHandler so later events skip this activity, drops queued handler
	 * messages such as a pending WELCOME_AD_FINISH, and cancels the timer thread.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventsHandler.getIntance().removeListener(this);
		mWebView		=	null;
		activity 		= 	null;
		accountOp 		= 	null;
		loginOp 		= 	null;
		if (handlers != null) {
			handlers.removeCallbacksAndMessages(null);
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Handles results from EventsHandler. Login runs as AES key event, then login, then either the
	 * cached user or an insider check; the account checks then end in showAd, or, when
	 * isLoginOnDialog is set, open the first advert or go to the main screen. A failed step clears
	 * the application user before continuing.
	 */
	public void actionPerformed(ActionEvent event) {
		switch (event.getEventType()) {
			case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH: // MasLoginFinishEvent
				MasLoginFinishEvent masEvent = (MasLoginFinishEvent) event;
				loginUser = masEvent.getUser();
				if(masEvent.isOk){
					mainApplication.setUser(loginUser);
					startServer();
					if(isLoginOnDialog){
						// Opens the first advert in the list, not one picked by selectModule, and
						// sets isRead so onResume forwards to the main screen afterwards.
						BrowerX5Activity.gotoBrowerX5Activity(activity, welcomeAd.get(0).getModuleRunUrl(), "3");
						isRead = true;
					}else{
						showAd();
					}
				}else{
					mainApplication.setUser(null);
					if(isLoginOnDialog){
					 	gotoMainActivity();
				   }else {
					    showAd();
				   }
				}
				break;
			case AccountEvent.CLIENT_EVENT_GET_HOMEPAGE_INFO_FINISH: // GetHomePageInfoEvent
				GetHomePageInfoEvent homePageEvent = (GetHomePageInfoEvent) event;
				if(homePageEvent.isOk){
					mainApplication.setUser(homePageEvent.getUser());
					// A home-page user still has to pass outsiderCheck; its GetOutsiderInfoEvent
					// finishes this path.
					accountOp.outsiderCheck(homePageEvent.getUser());
				}else{
					mainApplication.setUser(null);//设置为未登录状态
					if(isLoginOnDialog){
						gotoMainActivity();
					}else {
					 	showAd();
					}
				}
				break;

			case LoginEvent.LOGIN_FINISH_EVENT: // LoginFinishEvent

				LoginFinishEvent loginEvent = (LoginFinishEvent) event;
				loginUser = loginEvent.getUser();
				boolean isOk = loginEvent.isOk;
				LorviRelLog.logError("Thread.currentThread()=" + Thread.currentThread()+
						"  Looper.getMainLooper().getThread()="+Looper.getMainLooper().getThread());
				if (isOk) {
					// A user cached today by the outsider path replaces the server user here,
					// avoiding another insiderCheck round trip.
					if(cacheUser!= null){
						mainApplication.setUser(cacheUser);//设置为已登录状态
						LorviRelLog.logError("LoginFinishEvent cacheUser");
						if(isLoginOnDialog){
							BrowerX5Activity.gotoBrowerX5Activity(activity, welcomeAd.get(0).getModuleRunUrl(), "3");
							isRead = true;
						}else{
						   showAd();
						}
						return;
					}
					mainApplication.setUser(loginUser);
					LorviRelLog.logError("LoginFinishEvent");
					accountOp.insiderCheck(loginUser);
            		LorviRelLog.logError( "insiderCheck");
				} else {
					mainApplication.setUser(null);//设置为未登录状态
					if(isLoginOnDialog){
						gotoMainActivity();
						ToastUtil.toast(activity, "用户或密码不正确，登录失败");
					}else {
					   showAd();
					}

				}
				break;
			case LoginEvent.LOGIN_GET_AESENCRYPT: // GetAESEncryptEvent
				GetAESEncryptEvent aesEvent = (GetAESEncryptEvent)event;
				// The AES login is used only when the flag is "Y" and a public key came back;
				// otherwise the stored name and password go through plain login.
				if("Y".equals(aesEvent.flag) && !TextUtilsAll.isEmpty(aesEvent.publicKey)){
					loginOp.loginAES(ApplicationSharedPreferences.getLastLoginUserName(), ApplicationSharedPreferences.getLastLoginUserPassword(), aesEvent.publicKey);
				}else{
					loginOp.login(ApplicationSharedPreferences.getLastLoginUserName(), ApplicationSharedPreferences.getLastLoginUserPassword());
				}
				break;

				case AccountEvent.CLIENT_EVENT_IS_VALID_RECRUIT_FINISH: // IsValidRecruitEvent
				IsValidRecruitEvent recruitEvent = (IsValidRecruitEvent) event;
				// Stores the user carried by the event, while startServer below still reports with
				// loginUser from the login step.
				mainApplication.setUser(recruitEvent.getUser());
				startServer();
				if(isLoginOnDialog){
					BrowerX5Activity.gotoBrowerX5Activity(activity, welcomeAd.get(0).getModuleRunUrl(), "3");
					isRead = true;
				}else{
					showAd();
				}
				break;

			case AccountEvent.CLIENT_EVENT_GET_OUTSIDER_INFO_FINISH: // GetOutsiderInfoEvent
			   	GetOutsiderInfoEvent outsiderEvent = (GetOutsiderInfoEvent)event;

				if(outsiderEvent.isOk){
					mainApplication.setUser(outsiderEvent.getUser());
					// Caches the user under the last login name and today's date as yyyy-MM-dd,
					// the same key toLogin reads, so a restart on the same day reuses it and a new
					// day misses.
					DataInfoCache.saveObject(activity, outsiderEvent.getUser(), ApplicationSharedPreferences.getLastLoginUserName(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

					startServer();
					if(isLoginOnDialog){
						BrowerX5Activity.gotoBrowerX5Activity(activity, welcomeAd.get(0).getModuleRunUrl(), "3");
						isRead = true;
					}else{
						showAd();
					}
				}else{
					mainApplication.setUser(null);
					if(isLoginOnDialog){
						gotoMainActivity();
					}else {
						showAd();
					}
				}
				break;
			case ActionEvent.APP_INIT_FINISH_EVENT: // AppInitFinishEvent
				LorviRelLog.logError( " APP_INIT_FINISH_EVENT");
				break;

		}
	}

     /**
      * Shows the chosen advert full-screen and schedules WELCOME_AD_FINISH after 3000 ms. A null
      * module, module id "1" or a missing icon URL goes straight to the main screen.
      */
     private void showBigAdImage(Module module) {

		if(module == null || "1".equals(module.getModuleId()) || module.getModuleIconUrl() == null ) {
			gotoMainActivity();
			return;
		}
		showViewType();
		// Full-size params with FIT_XY stretch the advert over the whole layer whatever its aspect
		// ratio.
		RelativeLayout.LayoutParams params =   new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageWelcomeBg.setLayoutParams(params);
		imageWelcomeBg.setScaleType(ImageView.ScaleType.FIT_XY);

		Glide.with(activity).load(module.getModuleIconUrl()).into(imageWelcomeBg);
		BgUrl = module;
		// A TimerTask cannot be scheduled twice or after cancel, so the old one is cancelled and a
		// fresh one built. The timer thread only posts a message; gotoMainActivity then runs on
		// the handler's thread.
		if(timer !=null){
			if(task != null){
				task.cancel();
			}
			task = new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = WELCOME_AD_FINISH;
					handlers.sendMessage(message);
				}
			};
			timer.schedule(task, 3000);
		}
   }


	/**
	 * Collects every module whose code contains adType and returns one at random, or null when
	 * none match. Example: codes "CLIENT", "CLIENT_B" and "STAFF" with adType "CLIENT" give two
	 * candidates, and nextInt(2) picks index 0 or 1. Matching is by substring, so any code
	 * containing the text counts.
	 */
	private Module selectModule(String adType) {
		Module module = null;
		welcomeAdLocal.clear();
		 for(int i=0 ;i < welcomeAd.size(); i++){
			 module = welcomeAd.get(i);
			 if(!TextUtils.isEmpty(module.getModuleCode()) &&
					 module.getModuleCode().contains(adType)){
				 welcomeAdLocal.add(module);
			 }
		 }
		 module = null;
		 int size = welcomeAdLocal.size();
		 if(size > 0){
			 int selectImg = new Random().nextInt(size);
			 module = welcomeAdLocal.get(selectImg);
		 }
	     return module;
	}

	/**
	 * 展示启动界面
	 */
	private void showAd(){

		// No advert on first run or when none are stored. Without a logged-in user the stored type
		// picks the group ("1" CLIENT, "2" AGENT, "3" STAFF, "4" I001); with one, a branch code
		// means STAFF, and bound type "2" users split on employee number: "E12" gives CLIENT,
		// "I12" AGENT, exactly "I001" gives I001. Any other case goes to the main screen.
		welcomeAd = ModuleOp.getIntance().getWelcomeAdFile(activity);
		if(welcomeAd == null || welcomeAd.size() <= 0
		|| ApplicationSharedPreferences.getSystemFirstRun(MainApplication.context)){
			gotoMainActivity();
			return;
		}
		String  ad;
		if(loginUser == null){
			if("1".equals(ApplicationSharedPreferences.getUserType())){
				ad = "CLIENT";
			}else if("2".equals(ApplicationSharedPreferences.getUserType())){
				ad = "AGENT";
			}else if("3".equals(ApplicationSharedPreferences.getUserType())){
				ad = "STAFF";
			}else if("4".equals(ApplicationSharedPreferences.getUserType())){
				ad = "I001";
			}else{
				gotoMainActivity();
				return;
			}
		}else {
			if (!TextUtils.isEmpty(loginUser.getBranchCode())) {
				ad = "STAFF";
			} else if ("1".equals(loginUser.getUserType())) {
				ad = "CLIENT";
			} else if ("2".equals(loginUser.getUserType())
					&& !TextUtils.isEmpty(loginUser.getEmpNo()) && "Y".equals(loginUser.getIsBinded())
					&& !loginUser.getEmpNo().startsWith("I")) {
				ad = "CLIENT";
			} else if ("2".equals(loginUser.getUserType())
					&& !TextUtils.isEmpty(loginUser.getEmpNo()) && "Y".equals(loginUser.getIsBinded())
					&& (loginUser.getEmpNo().startsWith("I")) && !"I001".equals(loginUser.getEmpNo())) {

				ad = "AGENT";
			} else if ("2".equals(loginUser.getUserType())
					&& !TextUtils.isEmpty(loginUser.getEmpNo()) && "Y".equals(loginUser.getIsBinded())
					&& (loginUser.getEmpNo().startsWith("I")) && "I001".equals(loginUser.getEmpNo())) {

				ad = "I001";
			}else{
				gotoMainActivity();
				return;
			}
		}
		showBigAdImage(selectModule(ad));
	}

	/**
	 * Does nothing without a logged-in user. Otherwise caches the device model-version string and
	 * reports the login with today's date as %Y-%m-%d, the stored location, device token and app
	 * version.
	 */
	private void startServer(){
		if (loginUser == null){
			return;
		}
		loginOp.cacheUserDevice(appEnvironment.system_Model + "-" + appEnvironment.system_version);
		LoginInfoReportServer loginInfoReportServer = new LoginInfoReportServer();
		Time t = new Time();
		t.set(System.currentTimeMillis());
		String loginDate = t.format("%Y-%m-%d");
		loginInfoReportServer.loginInfoReporttHdlr(getApplicationContext(),
				loginUser.getUserId(),
				appEnvironment.device_token,
				loginDate,
				ApplicationSharedPreferences.getLocationCity(),
				ApplicationSharedPreferences.getLocationAddr(),
				appEnvironment.system_Model + "-" + appEnvironment.system_version,
				"01",
				appEnvironment.versionName + "",
				"01");
	}


	/**
	 * 自动登录
	 */
	private void toLogin() {

		// Starts the module update, then requests the AES key for the saved name; login continues
		// in actionPerformed when the LOGIN_GET_AESENCRYPT event arrives. Without saved
		// credentials the advert is shown directly.
		DynamicModulesUpdateServer.startDynamicModulesUpdateServer(this);

		String lastLoginUserName = ApplicationSharedPreferences.getLastLoginUserName();
		String lastLoginUserPassword = ApplicationSharedPreferences.getLastLoginUserPassword();
		if(!TextUtils.isEmpty(lastLoginUserName) && !TextUtils.isEmpty(lastLoginUserPassword)){
			loginOp.getAeskey(lastLoginUserName);
		}else {
			LorviRelLog.logInfo( "没执行登录直接进入主界面");
			showAd();

		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	
		// cacheUser is filled only when user caching is on and an entry exists for this name and
		// today; actionPerformed reads it when the login result comes back.
		if(ApplicationSharedPreferences.getHasUserCache(activity) &&
				!TextUtils.isEmpty(lastLoginUserName)){
			if(DataInfoCache.loadObject(activity, lastLoginUserName, today)!= null){
				cacheUser = (User) DataInfoCache.loadObject(activity, lastLoginUserName, today);
			}
		}
		// Database setup runs on a worker thread; MyHandler is created here on the thread calling
		// toLogin, so its AppInitFinishEvent is dispatched on that thread's looper.
		MyThread myThread = new MyThread();
        myThread.setHandler(new MyHandler());
		myThread.start();

	}

	/**
	 * 显示类型
	 */
	private void showViewType() {
		// Hides the logo and the guide WebView and reveals the advert layer.
		findViewById(R.id.id_img_welcome).setVisibility(ViewGroup.GONE);
		findViewById(R.id.id_webview_main).setVisibility(ViewGroup.GONE);
		findViewById(R.id.rl_welcome_ad).setVisibility(ViewGroup.VISIBLE);
	}

	/**
	 * 初始化控件
	 * */
	public void initViews() {
		// Must run before initData: toLogin and showBigAdImage use activity, imageWelcomeBg and
		// welcomeAdLocal set here.
		activity		= 	this;
		isRead			=	false;
		mWebView		=	(WebView) findView(R.id.id_webview_main);
		imageViewLogo	= 	(ImageView) findView(R.id.id_img_welcome);
		imageWelcomeSkip =  (RelativeLayout) findView(R.id.iv_welcome_skip);;
		imageWelcomeBg    =  (ImageView) findView(R.id.iv_welcome_bg);
		welcomeAdLocal	=	new Vector<>();
	}

	// 上传需要的权限
	public static boolean hasStoragePermission(Context context) {
		return hasPermissions(context, PERMISSION_STORAGE);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		return EasyPermissions.hasPermissions(context, perms);
	}

	// 上传需要的权限 请求权限
	@AfterPermissionGranted(PERMISSION_STORAGE_CODE)
	public void initSimple() {
		// Requests the calendar permissions when missing; the annotation makes EasyPermissions
		// call this method again once all are granted under PERMISSION_STORAGE_CODE, when the
		// check passes and nothing more happens.
		if (hasStoragePermission(this)) {
			// OK, 已被授予权限
		} else {
			// 没有权限，准备请求
			EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMISSION_STORAGE);

		}
	}
	/**
	 * Cancelling the whole Timer on a background click stops the pending auto-exit, and no task
	 * can be scheduled on it again. An advert needing login with nobody logged in opens the login
	 * screen for a result; otherwise its page opens and isRead routes the return through onResume.
	 * Skip is disabled at once so a second tap cannot repeat the exit.
	 */
	@Override
	public void viewOnClick(View v) {

		switch (v.getId()) {

			case R.id.iv_welcome_bg:
				 timer.cancel();
				if(welcomeAd == null || welcomeAd.size() <= 0 || BgUrl == null){
					return;
				}
				if(1 == BgUrl.getModuleNeedLogin() && loginUser==null) {
					Intent intent = new Intent(activity, WelcomeLoginActivity.class);
					startActivityForResult(intent, LOGIN_FINISH);
				}else{
					BrowerX5Activity.gotoBrowerX5Activity(activity, BgUrl.getModuleRunUrl(), "3");
					isRead = true;
				}
				break;
			case R.id.iv_welcome_skip:
				findView(R.id.iv_welcome_skip).setEnabled(false);
				timer.cancel();
				gotoMainActivity();
				break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode LOGIN_START (2) on the LOGIN_FINISH request just continues to main; any
		// other result starts the main screen, opens the advert page over it and finishes.
		if(LOGIN_FINISH == requestCode && LOGIN_START == resultCode){
			gotoMainActivity();
		}else{

			LorviRelLog.logError("agsgsg");
			gotoMainActivity();
			BrowerX5Activity.gotoBrowerX5Activity(activity, BgUrl.getModuleRunUrl(), "3");
			finish();
		}
	}


	/**
	 * 初始化数据
	 * @see com.lorvirel.app.common.base.BaseActivity#initData()
	 */
	@SuppressLint("HandlerLeak")
	public void  initData() {
		// CookieSyncManager must be created before getInstance; session cookies are removed so no
		// earlier web session carries into this start.
		CookieSyncManager.createInstance(MainApplication.context);  
		CookieSyncManager.getInstance().startSync();  
		CookieManager.getInstance().removeSessionCookie();
		timer = new Timer();
		// Bound to the looper of the creating thread, so Timer messages are handled there:
		// WELCOME_AD_FINISH exits the advert, LOGIN_START reruns toLogin and SEND_INSIDER_CHECK
		// repeats the insider check for loginUser.
		handlers = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what){
					case  WELCOME_AD_FINISH:	//启动广告飘逸结束标志
						gotoMainActivity();
						break;
					case  LOGIN_START:	
						toLogin();
						break;	
					case  SEND_INSIDER_CHECK:
						accountOp.insiderCheck(loginUser);
						break;	
					default:
						break;
				}
			}
		};
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = WELCOME_AD_FINISH;
				handlers.sendMessage(message);
			}
		};
		// appEnvironment must be set before toLogin, since startServer reads its model, version
		// and token; toLogin also needs loginOp from initListener.
		appEnvironment = AppEnvironment.getIntance(this);
		toLogin();
	}

	private void goMain(){
		// The stored big-version flag chooses which main activity hosts the main page.
		if(ApplicationSharedPreferences.getHasVersionBig(this)){
			MainVersionActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MAIN);
		}else{
			MainActivity.gotoMainActivity(this, MainActivity.SHOW_TYPE_MAIN);
		}
	}
	/**
	 * 进入首页面
	 */
	private void gotoMainActivity() {
		// The guard makes every exit path one-shot. On first run it shows the privacy dialog and
		// returns without finishing, leaving the activity to the dialogs and guide. Otherwise, for
		// a logged-in user, a set pattern with lock status 0 opens the unlock screen, no pattern
		// with status 0 opens pattern setup, and anything else goes to main; then the activity
		// finishes.
		if(intoedMainActivity){
			return;
		}else{
			intoedMainActivity = true;
		}
		if(ApplicationSharedPreferences.getSystemFirstRun(MainApplication.context)){
			showPrivacyAgreementDialog();
			ApplicationSharedPreferences.setNeedCleanCacheTime(System.currentTimeMillis());
			return;
		}else {
			User user;
			if ((user = ((MainApplication) getApplication()).getUser_2()) != null) {
				String lockerPasswordNum = ApplicationSharedPreferences.getLockerPasswordNum(MainApplication.context, user.getUserId());
				if (lockerPasswordNum != null && lockerPasswordNum.length() > 0) {
					if(ApplicationSharedPreferences.getLockerStatus(this, user.getUserId()) == 0){
						PatternUnLockerActivity.gotoPatternUnLockerActivity(this, 0);
					}else{
						goMain();
					}
				}else if(ApplicationSharedPreferences.getLockerStatus(this, user.getUserId()) == 0){
					PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivity(this, PatternUnLockerSettingActivity.WELCOME_INTO_MODE);

				}else{
					goMain();
				}
			} else {
				goMain();
			}

		}
			finish();
	}

	/**
	 * 显示引导页面
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void showYindao(){
		
		// Shows the bundled guide page. SSL errors cancel the load, every link loads inside this
		// WebView, and the page calls back through the androidAppJsObj bridge; exceptions during
		// setup are only printed.
		imageViewLogo.setVisibility(ViewGroup.GONE);
		mWebView.setVisibility(ViewGroup.VISIBLE);
		
		try {
			mWebView.requestFocus();
			mWebView.setWebViewClient(new WebViewClient() {
				public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
				   view.stopLoading();// 停止加载
                   view.clearView();// 清除当前webview显示的页面内容
				}

				@Override  
				public void onReceivedSslError(WebView view,  
						SslErrorHandler sslHandler, SslError error) {  
					sslHandler.cancel();  
				}  
				@Override  
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the URL in the same view and returning true keeps navigation inside
					// the guide WebView.
					view.loadUrl(url);
					return true;

				}  

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					
				}

			});
			WebSettings settings = mWebView.getSettings();
			settings.setJavaScriptEnabled(true);  
			settings.setJavaScriptCanOpenWindowsAutomatically(true);  
			settings.setDefaultTextEncodingName("utf-8");
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);   
			settings.setDomStorageEnabled(true);  
			settings.setAppCacheMaxSize(1024*1024*50);
			settings.setDatabaseEnabled(true);  
			settings.setDatabasePath(getApplicationContext().getDir("database", 0).getPath());  
			settings.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());  
			settings.setAllowFileAccess(true);  
			settings.setAppCacheEnabled(true);  
			mWebView.addJavascriptInterface(new ServerHtmlJsInterface(),
					"androidAppJsObj");
			mWebView.loadUrl("file:///android_asset/yindao/index.html");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    @Override
    public void initEventListener() {
    }
    
	/**
	 * 设置Listener
	 */
	public void initListener() {
		// Registers this activity with EventsHandler so actionPerformed receives results, and
		// wraps the HTTP login and account ops in LocalProxy; both must exist before initData
		// calls toLogin.
		setOnClick(imageWelcomeSkip);
		setOnClick(imageWelcomeBg);
		EventsHandler.getIntance().registerListener(this);
		mainApplication		=	(MainApplication) getApplication();
		loginOp				=	(LoginOpInterface)LocalProxy.newInstance(new LoginHttpPostOp(this,this),this);
		accountOp			=	(AccountOpInterface) LocalProxy.newInstance(new AccountHttpPostOp(this,this),this);
	}
	
	@Override
	public int getRootLayoutId() {
		return R.layout.activity_welcome;
	}

	/**
	 * Runs on MyThread: copies the bundled database on first run, creates the local tables, then
	 * hands the environment to the application. Its local appEnvironment shadows the field.
	 */
	private void initGroal(){

		 if(ApplicationSharedPreferences.getSystemFirstRun(activity)){
			 ModuleFileManager.copyDatabase2AppDBPath();
		 }
		 initLocalDatabaseSystem();
		 AppEnvironment appEnvironment = AppEnvironment.getIntance(activity);
		 ((MainApplication)getApplication()).setAppEnvironment(appEnvironment);
	}
	/**
	 * 初始化本地数据库
	 */
	private void initLocalDatabaseSystem(){
		// Each table is initialised once, tracked by its own flag, and the stored database version
		// is bumped before each. Example: version 0 with no tables yet ends at 3 after province,
		// city and message init; a later start changes nothing.
		int dbVersion = ApplicationSharedPreferences.getDatabaseVersion(activity);
		if(!ApplicationSharedPreferences.getTableProvInfoIsCreate(activity)){
			ApplicationSharedPreferences.setDatabaseVersion(activity,++dbVersion);
			new ProvInfoService(activity).initProvInfo();///初始化省份
			ApplicationSharedPreferences.setTableProvInfoIsCreate(activity, true);
		}

		if(!ApplicationSharedPreferences.getTableCityInfoIsCreate(activity)){
			 ApplicationSharedPreferences.setDatabaseVersion(activity, ++dbVersion);
			new  CityInfoService(activity).initCityInfo();
			ApplicationSharedPreferences.setTableCityInfoIsCreate(activity, true);
		}
		if(!ApplicationSharedPreferences.getTablePullMessageIsCreate(activity)){

			ApplicationSharedPreferences.setDatabaseVersion(activity,++dbVersion);
				new PullMessageService(activity).initPullMessage();
				ApplicationSharedPreferences.setTablePullMessageIsCreate(activity,true);

		}
	}


	/**
	 * 打开或创建数据库
	 */
	public SQLiteDatabase openOrCreateDatabase() {
		// Opens the module database at the ModuleFileManager path, creating it if absent, with no
		// cursor factory.
		return SQLiteDatabase.openOrCreateDatabase(ModuleFileManager.getModuleDBPathName(), null);
	}

	/**
	 * 展示隐私协议
	 */
	private void showPrivacyAgreementDialog(){
		// Built inside runOnUiThread so it can be called from any thread. The dialog cannot be
		// cancelled, leaving submit or logout as the only ways out, and setContentView comes after
		// show() so the layout's views are then found through the window.
		this.runOnUiThread(new Runnable() {
			@SuppressLint("HandlerLeak")
			@Override
			public void run() {

				LorviRelLog.logError("showPrivacyAgreementDialog");
				showPrivacyAgreementDialog = new AlertDialog.Builder(WelcomeActivity.this).create();
				Window loginWindows = showPrivacyAgreementDialog.getWindow();
				loginWindows.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				showPrivacyAgreementDialog.setCanceledOnTouchOutside(false);
				showPrivacyAgreementDialog.setCancelable(false);
				showPrivacyAgreementDialog.show();
				showPrivacyAgreementDialog.setContentView(R.layout.popup_tip_privacy_agreement);
				TextView tvSubmit= (TextView)  loginWindows.findViewById(R.id.tv_submit);
				TextView  tvTip2 = (TextView) loginWindows.findViewById(R.id.tv_tip2);
				TextView tvLogout = (TextView)loginWindows.findViewById(R.id.tv_logout);
				String msg = getString(R.string.privacy_agreement);
				SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
				// Span offsets are character ranges in R.string.privacy_agreement and must stay in
				// step with that text; a string shorter than 29 characters makes setSpan throw.
				ssb.setSpan(new TextViewSpan1(), 8, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new TextViewSpan2(), 23, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTip2.setText(ssb);
				tvSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(showPrivacyAgreementDialog != null){
							showPrivacyAgreementDialog.dismiss();
						}
						showMySelfAreementDialog();
						showPrivacyAgreementDialog = null;
					}
				});
				tvTip2.setMovementMethod(LinkMovementMethod.getInstance());  //响应点击事件的话必须设置
				tvLogout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(showPrivacyAgreementDialog != null){
							showPrivacyAgreementDialog.dismiss();
							// Declining stores the refusal and ends the whole process through
							// loginOut.
							ApplicationSharedPreferences.setAgreePrivacy(false);
							loginOut();

						}
						showPrivacyAgreementDialog = null;
					}
				});
			}
		});

	}

	/**
	 * Clears session cookies, lets MainApplication exit, then ends the process with
	 * System.exit(0).
	 */
	private void loginOut(){
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		((MainApplication)getApplication()).exit();
		System.exit(0);
	}

	/**
	 * 展示使用前协议
	 */
	private void showMySelfAreementDialog(){
		// Second agreement, shown after the privacy one. Agreeing stores the current app version
		// as the last version, marks privacy accepted, opens the guide page and requests
		// permissions.
		this.runOnUiThread(new Runnable() {
			@SuppressLint("HandlerLeak")
			@Override
			public void run() {
				LorviRelLog.logError("showMySelfAreementDialog");
				showMySelfAreementDialog = new AlertDialog.Builder(WelcomeActivity.this).create();
				Window loginWindows = showMySelfAreementDialog.getWindow();
				loginWindows.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				showMySelfAreementDialog.setCanceledOnTouchOutside(false);
				showMySelfAreementDialog.setCancelable(false);
				showMySelfAreementDialog.show();
				showMySelfAreementDialog.setContentView(R.layout.popup_myself_agreement);
				TextView tvAgree= (TextView)  loginWindows.findViewById(R.id.tv_agree);
				tvAgree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(showMySelfAreementDialog != null){
							showMySelfAreementDialog.dismiss();
						}
						ApplicationSharedPreferences.setLastVersion(activity, AppEnvironment.getIntance(activity).app_version);

						ApplicationSharedPreferences.setAgreePrivacy(true);
						showYindao();
						initSimple();
						showMySelfAreementDialog = null;

					}
				});

			}
		});
	}

	/**
	 * Ignores the message code and fires AppInitFinishEvent through EventsHandler, which
	 * actionPerformed only logs.
	 */
	class MyHandler extends Handler{
		@SuppressLint("HandlerLeak")

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LorviRelLog.logError("MyHandler");
			EventsHandler eventsHandler = EventsHandler.getIntance();
			eventsHandler.setActionEvent(new AppInitFinishEvent());
			eventsHandler.eventHandler();
		}
	}

	/**
	 * setHandler must be called before start, or run fails when it sends the empty message.
	 */
	class MyThread extends Thread{
		MyHandler h;

		public void setHandler(MyHandler h){
			this.h =h;
		}
		@Override
		public void run() {
			LorviRelLog.logError("MyThread");
			initGroal();
			h.sendEmptyMessage(0);
		}
	}
	

	/**
	 * Methods called from the guide page's JavaScript; WebView invokes them on its own background
	 * thread, not the UI thread. startPage and close both go straight to goMain, bypassing the
	 * guard and lock checks in gotoMainActivity; goBack finishes this activity.
	 */
	private final class ServerHtmlJsInterface {

		@JavascriptInterface
		public void startPage() {
			goMain();
		}

		@JavascriptInterface
		public void goRegister() {
			RegisterActivity.gotoRegisterActivity(activity);
		}

		@JavascriptInterface
		public void close() {
			goMain();
		}

		@JavascriptInterface
		public void goBack() {
			activity.finish();
		}

	}

	/**
	 * Gives the first link in the privacy text the pressed colour without underline, and opens the
	 * registration agreement page under the proxy host.
	 */
	private class TextViewSpan1 extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) { //重写方法，重新设置点击文字的样式
			ds.setColor(getResources().getColor(R.color.mediacontroller_bg_pressed));
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {//文字点击后监听事件
			WebViewLoading.gotoWebViewLoading(WelcomeActivity.activity,
					BaseConstant.PROXY_IP_HEAD + "/SL_EFS" + "/mweb/app/HtmlFiles/regedit.html", 0);
		}

	}
	/**
	 * Same styling for the second link, which opens the privacy protocol page under the proxy
	 * host.
	 */
	private class TextViewSpan2 extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) { //重写方法，重新设置点击文字的样式
			ds.setColor(getResources().getColor(R.color.mediacontroller_bg_pressed));
			ds.setUnderlineText(false);

		}

		@Override
		public void onClick(View widget) {//文字点击后监听事件
			WebViewLoading.gotoWebViewLoading(WelcomeActivity.activity,
					BaseConstant.PROXY_IP_HEAD + "/SL_EFS" + "/mweb/app/privacy/html/secretProtocol.html", 0);
		}
	}
}
