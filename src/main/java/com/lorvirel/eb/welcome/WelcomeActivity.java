/*
 * Runs the launch screen. A background thread prepares the local database and report service, then
 * an app-init event starts this chain: update check, auto-login with saved credentials, a
 * login-info request, an optional welcome advert, and finally routing to the guide page, the
 * gesture-lock screens or the main screen. Each step's result arrives as an event from the shared
 * EventsHandler at actionPerformed, which picks the next step. loginUser, welcomeAd,
 * isLoginOnDialog and the static activity field are shared by these steps and the anonymous
 * listeners. Many paths end in gotoMainActivity, which acts only on its first call.
 */
package com.lorvirel.eb.welcome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lorvirel.app.R;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.event.MasLoginFinishEvent;
import com.lorvirel.eb.account.event.AccountEvent;
import com.lorvirel.eb.account.op.AccountHttpPostOp;
import com.lorvirel.eb.account.op.AccountOpInterface;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerActivity;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerSettingActivity;
import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.ChannelInfo;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.report.AeReportServer;
import com.lorvirel.eb.base.report.LoginInfoReportServer;
import com.lorvirel.eb.base.update.ApkDownloadServer;
import com.lorvirel.eb.base.update.AppUpdateCheckEvent;
import com.lorvirel.eb.base.update.AppUpdateCheckHttpPostOp;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.AppInitFinishEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.proxy.LocalProxy;
import com.lorvirel.eb.common.util.ToastUtil;
import com.lorvirel.eb.common.waiting.PopUpSelListener;
import com.lorvirel.eb.common.waiting.WaitingActivity;
import com.lorvirel.eb.database.CityInfoService;
import com.lorvirel.eb.database.ProvInfoService;
import com.lorvirel.eb.database.PullMessageService;
import com.lorvirel.eb.dynamicmodules.activity.ModuleUrlActivity;
import com.lorvirel.eb.login.LoginFinishEvent;
import com.lorvirel.eb.login.LoginEvent;
import com.lorvirel.eb.login.LoginHttpPostOp;
import com.lorvirel.eb.login.LoginOpInterface;
import com.lorvirel.eb.main.MainActivity;
import com.lorvirel.eb.module.ModuleDBService;
import com.lorvirel.eb.module.ModuleFileManager;
import com.lorvirel.eb.module.ModuleOp;
import com.lorvirel.eb.module.entity.Module;
import com.lorvirel.eb.register.activity.RegisterMobileNoActivity2;
import com.umeng.message.PushAgent;
import com.umeng.message.proguard.C;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;

/**
 * Listens for events from onCreate until onDestroy, and handles taps on the advert image and the
 * skip button.
 */
public class WelcomeActivity extends WaitingActivity implements ActionEventListener, View.OnClickListener {

	/**
	 * Message code the one-shot timer task posts so that the advert display ends on the UI thread.
	 */
	private static final int WELCOME_AD_FINISH = 1;

	/**
	 * Set in onCreate and cleared in onDestroy. The threads, dialogs, listeners and the JavaScript
	 * bridge use it as their Context.
	 */
	public static WelcomeActivity activity = null; // 当前activity的实例
	MainApplication mainApplication;
	AccountOpInterface accountOp;
	LoginOpInterface loginOp;

	private WebView mWebView;
	private ImageView imageViewLogo;
	/**
	 * Becomes true once the advert's module page has been opened, so that returning to this screen
	 * through onResume moves on to the main flow.
	 */
	private boolean isRead;
	private ImageView imageWelcomeBg;
	private Timer timer;
	/**
	 * Filled by showAd. Only element 0 is used, for the image, the login requirement and the
	 * target URL.
	 */
	private Vector<Module> welcomeAd;
	private Handler handler;
	private TimerTask task;

	public WelcomeActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so these two calls have to
		// stay ahead of it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);

		((MainApplication) getApplication()).addActivity(this);

		// 注册消息
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registered before the init thread starts, so the init-finish event posted later by
		// MyHandler reaches actionPerformed.
		eventshandler.registerListener(this);

		activity = this;


		isRead = false;
		mainApplication = (MainApplication) getApplication();

		LoginOpInterface loginPostOp = new LoginHttpPostOp(this, this);
		// Login calls go through this proxy. Their outcomes come back to actionPerformed as
		// LOGIN_FINISH_EVENT rather than as return values.
		loginOp = (LoginOpInterface) LocalProxy.newInstance(loginPostOp, this);

		AccountOpInterface accountPostOp = new AccountHttpPostOp(this, this);
		// Login-info requests made here are answered through CLIENT_EVENT_MAS_LOGIN_FINISH in
		// actionPerformed.
		accountOp = (AccountOpInterface) LocalProxy.newInstance(accountPostOp, this);

		ModuleOp.getIntance().init();

		// 开启初始化线程去初始化一些全局变量
		MyThread thread = new MyThread();
		MyHandler handler = new MyHandler();
		// The handler must be set before start, because run calls it without a null check.
		thread.setHandler(handler);
		thread.start();


		mWebView = (WebView) findViewById(R.id.id_webview_main);
		imageViewLogo = (ImageView) findViewById(R.id.id_img_welcome);

		// initData runs after the thread has started. The init event still cannot be handled
		// before onCreate returns, because it is delivered through the main-thread handler, so the
		// timer and task exist before showAd can use them.
		initData();
		CookieSyncManager.createInstance(MainApplication.context);
		CookieSyncManager.getInstance().startSync();
		// Session cookies are removed on each launch, so WebView requests start without the
		// previous run's session.
		CookieManager.getInstance().removeSessionCookie();
	}

	@SuppressLint("HandlerLeak")
	private void initData() {
		// A single timer is created here. onClick and onDestroy cancel it, which drops the pending
		// advert-finish task.
		timer = new Timer();
		findViewById(R.id.iv_welcome_skip).setOnClickListener(this);
		imageWelcomeBg = (ImageView) findViewById(R.id.iv_welcome_bg);
		imageWelcomeBg.setOnClickListener(this);
		// The TimerTask runs on the timer's own thread, so it posts to this UI-thread handler
		// instead of navigating directly.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case WELCOME_AD_FINISH:
						gotoMainActivity();
						break;
				}
			}
		};

		// 新建定时任务
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = WELCOME_AD_FINISH;
				handler.sendMessage(message);
			}
		};

	}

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

	@Override
	protected void onResume() {
		super.onResume();
		// Reached when the user comes back from the advert page that onClick or the login-info
		// step opened.
		if (isRead) {
			gotoMainActivity();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 删除消息
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);

		activity = null;
		if (timer != null) {
			// Cancelling stops a pending advert-finish task from navigating after this activity is
			// gone.
			timer.cancel();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int type = e.getEventType();
		switch (type) {
			case ActionEvent.APP_INIT_FINISH_EVENT: // 初始化完成
				// 发起查询app升级的请求包
				AppUpdateCheckHttpPostOp op = new AppUpdateCheckHttpPostOp(this);
				AppEnvironment appEnvironment = AppEnvironment.getIntance(this);
				String userName = ApplicationSharedPreferences.getLastLoginUserName();

				op.appUpdateCheck(appEnvironment.app_name, appEnvironment.versionName, appEnvironment.platform,
					ChannelInfo.getChannelCode(this), userName, true);
				break;
			case ActionEvent.SERVICE_EVENT_APP_UPDATE_AUTO_CHECK_FINISH: // 升级检查完成
				AppUpdateCheckEvent event = (AppUpdateCheckEvent) e;
				// Stored in fields because the update dialogs read updateContent and versionName,
				// and the button listeners read appUrl later.
				appUrl = event.getUrl();
				serverVersion = event.getVersion();
				updateContent = event.getContent();
				versionName = event.getVersionName();

				if (event.isOk) {
					// Flag 1 is a forced update and flag 2 an optional one. Both dialogs continue
					// to autoLogin through their listeners, except the forced dialog's cancel,
					// which exits.
					if (event.getFlag() == 1) { // 强制升级
						showAppMustUpdateDialog();
					} else if (event.getFlag() == 2) { // 非强制升级
						showAppNeedUpdateDialog();
					} else { // 无需升级
						// With no update pending, any downloaded installer left behind is deleted
						// before logging in. A failed check also goes straight to login.
						File file = new File(FileManager.getDownLoadAppFilePath());
						if (file != null && file.exists() && file.isFile()) {
							file.delete();
						}
						autoLogin();
					}
				} else {
					autoLogin();
				}
				break;
			case LoginEvent.LOGIN_FINISH_EVENT: // 登录完成

				LoginFinishEvent loginFinishEvent = (LoginFinishEvent) e;
				this.loginUser = loginFinishEvent.getUser();
				boolean isOk = loginFinishEvent.isOk;
				// On success the login info is requested next, and the flow continues at
				// CLIENT_EVENT_MAS_LOGIN_FINISH. On failure, a login from the advert dialog
				// returns to the main path with a toast; an automatic login carries on to the
				// advert.
				if (isOk) {
					mainApplication.setUser(loginUser);

					accountOp.masGetLoginInfo();

				} else {
					mainApplication.setUser(null);
					if (isLoginOnDialog) {
						gotoMainActivity();
						ToastUtil.toast(activity, "用户或密码不正确，登录失败");
					} else {
						showAd();
					}
				}
				break;
			case AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH: // 获取登录信息完成
				MasLoginFinishEvent event2 = (MasLoginFinishEvent) e;
				this.loginUser = event2.getUser();
				boolean ok = event2.isOk;

				if (ok) {

					mainApplication.setUser(loginUser);

					// Push aliases and the login report are started only after both login steps
					// succeed.
					startServer();

					if (isLoginOnDialog) {
						// welcomeAd is already filled here, because the login dialog opens only
						// from an advert tap that needs a non-empty list. isRead makes onResume
						// continue afterwards.
						ModuleUrlActivity.gotoModuleUrlActivity(activity, welcomeAd.get(0).getModuleRunUrl(), 0);
						isRead = true;
					} else {
						showAd();
					}
				} else {
					mainApplication.setUser(null);
					if (isLoginOnDialog) {
						gotoMainActivity();
					} else {
						showAd();
					}
				}

				break;

		}

	}

	/**
	 * Goes straight to the main path when there is no advert, the list is empty, or this is the
	 * first run. Otherwise it shows the advert and arms the 3-second timer.
	 */
	private void showAd() {
		welcomeAd = ModuleOp.getIntance().getWelcomeAdFile(activity);
		Log.i("sino", "welcomeAd==" + welcomeAd);
		if (welcomeAd == null || welcomeAd.size() <= 0 || ApplicationSharedPreferences.getSystemFirstRun(MainApplication.context)) {
			gotoMainActivity();
			return;
		}


		// Cached Base64 icon bytes are used only when they are present and the preference does not
		// ask for a fresh image. Otherwise the image is downloaded, and MyImageListener re-caches
		// it and clears that flag.
		if (!TextUtils.isEmpty(welcomeAd.get(0).getModuleIconByte()) && !ApplicationSharedPreferences.getIsNeedUpdateImage()) {
			showViewType();
			byte[] buffer = Base64.decode(welcomeAd.get(0).getModuleIconByte(), Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			// The decoded bitmap fills the whole layout as the background of the advert image
			// view.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			imageWelcomeBg.setLayoutParams(layoutParams);
			Drawable bgDrawable = new BitmapDrawable(bitmap);
			imageWelcomeBg.setBackgroundDrawable(bgDrawable);
		} else {
			String imageUrl = welcomeAd.get(0).getModuleIconUrl();
			// 从网络获取图片
			getImageFromUrl(imageUrl);
		}

		// After 3000 ms the task posts WELCOME_AD_FINISH, unless a tap on skip or on the image has
		// cancelled the timer first.
		timer.schedule(task, 3000);
	}

	/**
	 * Hides the logo and the guide WebView and reveals the advert container.
	 */
	private void showViewType() {
		findViewById(R.id.id_img_welcome).setVisibility(View.GONE);
		findViewById(R.id.id_webview_main).setVisibility(View.GONE);
		findViewById(R.id.rl_welcome_ad).setVisibility(View.VISIBLE);
	}

	/**
	 * Runs on MyThread. On first run the bundled database is copied into place before the tables
	 * are initialised, so the table setup works on the copied file.
	 */
	private void initGroal() {

		// 首次启动时把预先生成的数据库复制到应用的数据库路径下
		if (ApplicationSharedPreferences.getSystemFirstRun(activity)) {
			ModuleFileManager.copyDatabase2AppDBPath();
		}

		// 初始化本地数据库
		initLocalDatabaseSystem();

		// 取得应用环境对象
		AppEnvironment appEnvironment = AppEnvironment.getIntance(activity);

		// 将应用环境对象设置到应用程序对象中
		((MainApplication) getApplication()).setAppEnvironment(appEnvironment);

		// 初始化相关的服务
		initService();
	}

	/**
	 * 初始化本地数据库
	 */
	private void initLocalDatabaseSystem() {
		// Each table is initialised at most once, tracked by its own preference flag. Each
		// creation first raises the stored database version by one. For example, stored version 3
		// with all three flags unset saves 4, 5 and then 6; with only the city flag unset it saves
		// 4.
		int version = ApplicationSharedPreferences.getDatabaseVersion(WelcomeActivity.activity);
		// 初始表省份信息
		if (!ApplicationSharedPreferences.getTableProvInfoIsCreate(WelcomeActivity.activity)) {
			ApplicationSharedPreferences.setDatabaseVersion(WelcomeActivity.activity, ++version);
			ProvInfoService ps = new ProvInfoService(WelcomeActivity.activity);
			ps.initProvInfo();
			ApplicationSharedPreferences.setTableProvInfoIsCreate(WelcomeActivity.activity, true);
		}

		// 初始化城市表
		if (!ApplicationSharedPreferences.getTableCityInfoIsCreate(WelcomeActivity.activity)) {
			ApplicationSharedPreferences.setDatabaseVersion(WelcomeActivity.activity, ++version);
			CityInfoService cs = new CityInfoService(WelcomeActivity.activity);
			cs.initCityInfo();
			ApplicationSharedPreferences.setTableCityInfoIsCreate(WelcomeActivity.activity, true);
		}

		// 初始化消息表
		if (!ApplicationSharedPreferences.getTablePullMessageIsCreate(WelcomeActivity.activity)) {
			ApplicationSharedPreferences.setDatabaseVersion(WelcomeActivity.activity, ++version);
			PullMessageService pms = new PullMessageService(WelcomeActivity.activity);
			pms.initPullMessage();
			ApplicationSharedPreferences.setTablePullMessageIsCreate(WelcomeActivity.activity, true);
		}

	}

	/**
	 * 初始化相关的服务
	 */
	private void initService() {
		// app应用统计
		Log.i("sion", "initService");
		// Starts the usage report with the current app environment.
		AeReportServer aeReportServer = new AeReportServer();
		aeReportServer.aeReportHdlr(WelcomeActivity.this, AppEnvironment.getIntance(WelcomeActivity.this));

	}

	/**
	 * Public update details set from the update-check event and used by the dialogs and download
	 * listeners.
	 */
	public String appUrl = null;
	public String updateContent = null;
	public int serverVersion = 0;
	public String versionName;

	/**
	 * 显示app需要升级的提示
	 */
	public void showAppNeedUpdateDialog() {
		showUpdateDialog(updateContent, versionName, needPopUpSelListener);
	}

	/**
	 * 显示app必须升级的提示
	 */
	public void showAppMustUpdateDialog() {
		showUpdateDialog(updateContent, versionName, mustPopUpSelListener);
	}

	User loginUser = null;
	/**
	 * True once a login is started from the advert dialog. It switches how both login results are
	 * handled in actionPerformed.
	 */
	private boolean isLoginOnDialog = false;

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		toLogin();
	}

	/**
	 * 跳转升级提示 显示“取消”或“下载”按钮对应的动作
	 */
	private PopUpSelListener needPopUpSelListener = new PopUpSelListener() {
		@Override
		public void okButtonPress() { // 点击"下载"
			File file = new File(FileManager.getDownLoadAppFilePath());
			if (file.exists() && file.isFile()) {
				showDelAppDialog();
			} else {
				ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
				autoLogin();
			}
		}

		@Override
		public void canncelButtonPress() { // 点击"取消"
			autoLogin();
		}
	};

	/**
	 * 必须升级提示按钮对应的动作，取消则退出应用
	 */
	private PopUpSelListener mustPopUpSelListener = new PopUpSelListener() {
		@Override
		public void okButtonPress() {
			File file = new File(FileManager.getDownLoadAppFilePath());
			if (file.exists() && file.isFile()) {
				showDelAppDialog();
			} else {
				ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
				autoLogin();
			}
		}

		@Override
		public void canncelButtonPress() { // 点击"取消"
			WelcomeActivity.activity.finish();
			System.exit(0);
		}
	};

	/**
	 * 删除APP的提示信息
	 */
	private void showDelAppDialog() {
		showSelDialog("APP升级", "本地已下载安装文件，是否需要重新下载？", "需要", "不需要", delPopUpSelListener);
	}

	/**
	 * 删除APP显示“需要”或“不需要”按钮对应的动作
	 */
	private PopUpSelListener delPopUpSelListener = new PopUpSelListener() {
		@Override
		public void okButtonPress() { // 点击"需要"
			File file = new File(FileManager.getDownLoadAppFilePath());
			if (file != null && file.exists() && file.isFile()) {
				file.delete();
			}
			ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
			autoLogin();
		}

		@Override
		public void canncelButtonPress() { // 点击"不需要"
			ApkDownloadServer.startApkDownloadService(MainApplication.context, appUrl);
			autoLogin();
		}
	};

	/**
	 * Guard that lets gotoMainActivity act only once, although the timer, skip, dialog, resume and
	 * event paths can all call it.
	 */
	boolean intoedMainActivity = false;// 是否已跳转到主界面。*

	/**
	 * Logs in only when both the saved user name and password are non-empty. For example, a saved
	 * name with an empty password skips login and goes to showAd.
	 */
	private void toLogin() {

		String userName = ApplicationSharedPreferences.getLastLoginUserName();
		String userPass = ApplicationSharedPreferences.getLastLoginUserPassword();
		if ((userName != null && userName.length() > 0) && (userPass != null && userPass.length() > 0)) {
			loginOp.login(userName, userPass);

		} else {
			LorviRelLog.logInfo("没执行登录直接进入主界面");
			showAd();
		}
	}

	/**
	 * First run shows the guide page in the WebView and does not finish this activity. With a
	 * user, locker status 0 leads to the unlock screen if a gesture password is stored, or to the
	 * lock setup screen if not. Any other status, or no user, opens the main screen, and this
	 * activity then finishes.
	 */
	private void gotoMainActivity() {

		if (!intoedMainActivity) {
			intoedMainActivity = true;
			if (ApplicationSharedPreferences.getSystemFirstRun(MainApplication.context)) {
				showYindao();
			} else {
				User user = ((MainApplication) getApplication()).getUser_2();
				if (user != null) {
					Log.i("sino", "user!=null");
					String IsOpen = ApplicationSharedPreferences.getLockerPasswordNum(MainApplication.context, user.getUserId());
					if (IsOpen != null && IsOpen.length() > 0) {// 已设置手势密码
						if (0 == ApplicationSharedPreferences.getLockerStatus(this, user.getUserId())) {
							PatternUnLockerActivity.gotoPatternUnLockerActivity(this, 0);
						} else {
							MainActivity.gotoMainActivity(this);
						}
					} else {
						if (0 == ApplicationSharedPreferences.getLockerStatus(this, user.getUserId())) {
							PatternUnLockerSettingActivity.gotoPatternUnLockerSettingActivity(this, PatternUnLockerSettingActivity.WELCOME_INTO_MODE);
						} else {
							MainActivity.gotoMainActivity(this);
						}
					}
				} else {
					MainActivity.gotoMainActivity(this);
					Log.i("sino", "welcomeactivity  gotoMainActivity()  user==null");
				}
				finish();
			}
		}

	}

	public static void gotoWelcomeActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, WelcomeActivity.class);
		context.startActivity(intent);
	}


	/**
	 * Records the current version as the last run version. It then replaces the logo with a
	 * WebView that loads the bundled guide page, with ServerHtmlJsInterface exposed as
	 * androidAppJsObj.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void showYindao() {
		// 更新上一次运行的版本
		ApplicationSharedPreferences.setLastVersion(activity, AppEnvironment.getIntance(activity).app_version);


		imageViewLogo.setVisibility(View.GONE);
		mWebView.setVisibility(View.VISIBLE);
		try {

			mWebView.requestFocus();
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// A failed load is stopped and cleared, so no browser error page is left on
					// screen.
					view.stopLoading();// 停止加载
					view.clearView();// 清除内容
				}

				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					// 证书校验失败时不继续加载
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true after loading the URL keeps every link inside this WebView.
					view.loadUrl(url); // 根据传入的参数再去加载新的网页
					return true; // 表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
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

			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 加载缓存否则网络

			webSettings.setDomStorageEnabled(true);// 开启DOM storage


			webSettings.setDatabaseEnabled(true);
			// Web database storage is placed in the app's private "database" directory.
			String dbPath = this.getApplication().getDir("database", Context.MODE_PRIVATE).getPath();
			webSettings.setDatabasePath(dbPath);
			webSettings.setAllowFileAccess(true);

			mWebView.addJavascriptInterface(new ServerHtmlJsInterface(), "androidAppJsObj");

			String url = "file:///android_asset/yindao/index.html";
			mWebView.loadUrl(url);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the global initialisation, then sends message 0. MyHandler does not look at the message
	 * code.
	 */
	class MyThread extends Thread {
		MyHandler handler;

		public void setHandler(MyHandler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			initGroal();
			handler.sendEmptyMessage(0);
		}
	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 触发消息
			EventsHandler eventshandler = EventsHandler.getIntance();
			AppInitFinishEvent event = new AppInitFinishEvent();
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}
	}

	/**
	 * Registers push aliases on a separate thread, and reports the login date (formatted as
	 * year-month-day) together with the saved location.
	 */
	private void startServer() {

		new AddAliasThread().start();

		LoginInfoReportServer loginInfoReportServer = new LoginInfoReportServer();
		Time time = new Time();
		time.set(System.currentTimeMillis());
		String loginTime = time.format("%Y-%m-%d");// 获取系统当前时间 yyyy-mm-dd

		// 取得应用环境对象
		AppEnvironment appEnvironment = AppEnvironment.getIntance(WelcomeActivity.this);

		// The login report is skipped when no device token is known.
		if (appEnvironment.device_token != null) {
			loginInfoReportServer.loginInfoReporttHdlr(WelcomeActivity.activity, loginUser.getUserId(), appEnvironment.device_token, loginTime,
					ApplicationSharedPreferences.getLocationCity(), ApplicationSharedPreferences.getLocationAddr());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// A tap on the advert stops the timer. An advert marked as needing login (value 1),
			// with nobody logged in, opens the login dialog; otherwise the advert page opens and
			// isRead is set.
			case R.id.iv_welcome_bg:
				timer.cancel();
				if (welcomeAd != null && welcomeAd.size() > 0) {
					if (1 == welcomeAd.get(0).getModuleNeedLogin() && loginUser == null) {
						// 弹出对话框
						showLoginDialog();
					} else {
						ModuleUrlActivity.gotoModuleUrlActivity(activity, welcomeAd.get(0).getModuleRunUrl(), 0);
						isRead = true;
					}
				}
				break;
			case R.id.iv_welcome_skip:
				// Skip stops the timer so that its task cannot fire a second navigation after this
				// one.
				timer.cancel();
				gotoMainActivity();
				break;
		}
	}

	/**
	 * Builds the dialog on the UI thread. Back closes it and goes to the main path. Login rejects
	 * empty fields with a toast, starts the login, marks isLoginOnDialog and closes; the result
	 * arrives later as an event.
	 */
	private void showLoginDialog() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final Dialog dialog = new Dialog(activity, R.style.AlertDialogCustom);
				View loginView = LayoutInflater.from(activity).inflate(R.layout.popup_login, null);
				ImageView iv_canice = (ImageView) loginView.findViewById(R.id.iv_login_back);
				final EditText et_mobile = (EditText) loginView.findViewById(R.id.et_login_mobile);
				final EditText et_password = (EditText) loginView.findViewById(R.id.et_login_password);
				TextView tv_login = (TextView) loginView.findViewById(R.id.id_button_login);
				iv_canice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						gotoMainActivity();
					}
				});
				tv_login.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String userName = et_mobile.getText().toString();
						String password = et_password.getText().toString();
						if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
							ToastUtil.toast(activity, "用户名或密码为空！");
							return;
						}
						loginOp.login(userName, password);
						isLoginOnDialog = true;
						dialog.dismiss();
					}
				});
				dialog.setContentView(loginView);
				dialog.show();
			}
		});

	}

	// 从网络获取图片
	private void getImageFromUrl(String uri) {
		// 首先是创建实例，同样有ImageLoader.getInstance()获取之
		ImageLoader imageLoader = ImageLoader.getInstance();
		// 设置相关的配置，包括缓存目录，线程数量，缓存方案 ，缓存大小的计算，Listener等
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
			.memoryCacheExtraOptions(640, 1136) // default = device screen dimensions
			.discCacheExtraOptions(640, 1136, null).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1) // default
			.tasksProcessingOrder(QueueProcessingType.FIFO) // default
			.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
			.memoryCacheSizePercentage(13) // default
			.discCacheSize(50 * 1024 * 1024)
			.discCacheFileCount(100)
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator()) // default
			.imageDownloader(new BaseImageDownloader(activity)) // default
			.imageDecoder(new BaseImageDecoder(intoedMainActivity)) // default
			.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // default
			.writeDebugLogs()
			.build();
		// 初始化
		imageLoader.init(config);
		// The loader above is configured with a 2 MB LRU memory cache, a 50 MB, 100-file disc
		// cache and 3 threads. These options show the bundled background while loading, for an
		// empty URI and on failure, wait 1000 ms before loading, and cache in memory only.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.welcome_ad_bg) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.welcome_ad_bg) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.welcome_ad_bg) // 设置图片加载或解码过程中发生错误显示的图片
			.resetViewBeforeLoading(false) // default 设置图片在加载前是否重置、复位
			.delayBeforeLoading(1000) // 下载前的延迟时间
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(false) // default 设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) // default
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.displayer(new SimpleBitmapDisplayer()) // default
			.handler(new Handler())
			.build();

		// No view is passed, so the bitmap reaches the screen only through MyImageListener.
		imageLoader.loadImage(uri, options, new MyImageListener());
	}

	/**
	 * On failure it shows the bundled background. On success it shows the advert views, sets the
	 * bitmap, re-encodes it as PNG at quality 100 into Base64 and stores it under
	 * "welcomeAdFiles". Clearing the need-update flag lets the next launch use these cached bytes.
	 */
	class MyImageListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingStarted(String imageUri, View view) {
			super.onLoadingStarted(imageUri, view);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			imageWelcomeBg.setImageResource(R.drawable.welcome_ad_bg);
			super.onLoadingFailed(imageUri, view, failReason);
			Log.i("sino", "FailReason==" + failReason.getCause());
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			showViewType();
			imageWelcomeBg.setImageBitmap(loadedImage);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			loadedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] bitmapByte = baos.toByteArray();
			String result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
			SQLiteDatabase db = openOrCreateDatabase();
			new ModuleDBService(WelcomeActivity.activity).updateModuleIconByte(db, "welcomeAdFiles", result);
			ApplicationSharedPreferences.setIsNeedUpdateImage(false);
			super.onLoadingComplete(imageUri, view, loadedImage);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}

	}

	/**
	 * Each call opens the module database file at the path from ModuleFileManager, creating the
	 * file if absent, and returns the new handle. No tables are created here.
	 */
	public SQLiteDatabase openOrCreateDatabase() {
		SQLiteDatabase db = null;
		if (null == db || !db.isOpen()) { // 打开模块数据库，这里不创建表
			db = SQLiteDatabase.openOrCreateDatabase(ModuleFileManager.getModuleDBPathName(), null);
		}
		return db;
	}

	/**
	 * Binds the device IMEI alias and, when a user is logged in, the mobile number alias with the
	 * push agent off the UI thread. Both checked exceptions are printed and then ignored.
	 */
	class AddAliasThread extends Thread {
		@Override
		public void run() {
			try {
				// 绑定设备别名和用户别名
				PushAgent.getInstance(WelcomeActivity.activity).addAlias(AppEnvironment.getIntance(WelcomeActivity.activity).imei, "LORVIREL_ALIAS_DEVICE");
				if (loginUser != null) {
					PushAgent.getInstance(WelcomeActivity.activity).addAlias(loginUser.getMobileNo(), "LORVIREL_ALIAS_USER");
				}
			} catch (C.e e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Methods called by the guide page's JavaScript. startPage and close both open the main
	 * screen, goRegister opens registration, and goBack finishes this activity through the static
	 * reference.
	 */
	private final class ServerHtmlJsInterface {

		public ServerHtmlJsInterface() {
		}

		@JavascriptInterface
		public void startPage() {
			MainActivity.gotoMainActivity(activity);
		}

		@JavascriptInterface
		public void goRegister() {
			RegisterMobileNoActivity2.gotoRegisterMobileNoActivity(activity);

		}

		@JavascriptInterface
		public void close() {
			MainActivity.gotoMainActivity(activity);
		}

		@JavascriptInterface
		public void goBack() {
			activity.finish();
		}
	}


}
