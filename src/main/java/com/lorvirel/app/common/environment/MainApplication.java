/*
 * Process-wide Application that sets up shared services at startup and holds session state for the
 * rest of the app. A static block installs default SmartRefreshLayout header and footer builders,
 * and attachBaseContext enables MultiDex. onCreate publishes the instance in the static context
 * field, creates the location service and vibrator, initializes LitePal, sets a StrictMode VM
 * policy, and starts SensorsDataAPI tracking when a stored flag is Y. Fields keep the logged-in
 * User, encryption flag and key, module version and face-compare data. Setting a user binds
 * LoginFreshServer; exit and onTerminate stop the module update services.
 */
package com.lorvirel.app.common.environment;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.multidex.MultiDex;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.lorvirel.app.R;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.ActivityController;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.location.LocationService;
import com.lorvirel.app.main.account.entiry.FaceCompareResultInfo;
import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.login.op.LoginFreshServer;
import com.lorvirel.app.module.ModuleUpdateService;
import com.lorvirel.app.module.entity.ModuleVersion;
import com.lorvirel.app.module.moduleserver.DynamicModulesUpdateServer;
import com.lorvirel.trackdatalibrary.SensorsDataAPI;

import org.litepal.LitePal;

public class MainApplication extends Application {

	/**
	 * Set in onCreate; code that reads it statically, such as ChannelInfo.getChannelCode(), needs
	 * onCreate to have run first.
	 */
	public static MainApplication context;

	public String flag;

	public String publicKey;

	public static int serviceVersion;
	/**
	 * Starts true and is set false in onCreate.
	 */
	public static boolean productUpdateState = true;
	private boolean serviceListUpdateState;

	// 定位 --------------------------- +++++++++++++++++++++++++++++++++++++++++
	public LocationService locationService;
	public Vibrator mVibrator;
	// 定位 --------------------------- ++++++++++++++++++++++++++++++++++++++++++

	public AppEnvironment appEnvironment;

	private ModuleVersion moduleVersion;

	public String appType = "common";

	// 网页是否需要清缓存后刷新图片
	public boolean isRefreshPicture = false;

	public ModuleVersion getModuleVersion() {
		return moduleVersion;
	}

	public void setModuleVersion(ModuleVersion moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LorviRelLog.logInfoByClass("MainApplication", "应用程序开始");
		context = this;
		productUpdateState = false;

		locationService = new LocationService(getApplicationContext());
		mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

		LitePal.initialize(this);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

        /************************* 神策  BEGIN ***************************/
        if("Y".equals(ApplicationSharedPreferences.getHasStartServer())){
			// Tracking starts only when preferences hold exactly Y for the start-server flag; any
			// other value, including null, skips both calls.
			SensorsDataAPI.init(this, "android.elife", false, "android.elife", "bigScreen.ELife");
			SensorsDataAPI.getInstance().setCheckUpdateLoginUser(getApplicationContext(), ApplicationSharedPreferences.getLastLoginUserName());
		}
        /************************* 神策  END ***************************/
	}

	private User user = null;

	private FaceCompareUserInfo faceCompareUserInfo = null;
	private FaceCompareResultInfo faceCompareResultInfo = null;

	@Override
	public void onTerminate() {
		super.onTerminate();
		LorviRelLog.logInfoByClass("MainApplication", "应用程序退出");

		stopServer();
	}

	/**
	 * Stops both module update services; called from exit and from onTerminate.
	 */
	private void stopServer(){
		ModuleUpdateService.stopModulesUpdateServer(this);
		DynamicModulesUpdateServer.stopDynamicModulesUpdateServer(this);
	}

	/**
	 * 退出程序
	 */
	public void exit() {
		stopServer();
		LorviRelLog.logInfo("MainApplication exit()");
		// System.exit sits in finally, so the process ends even when finishing the activities
		// throws.
		try {
			ActivityController.finishActivityAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.exit(0);
		}
	}

	public User getUser_2() {
		return user;
	}

	/**
	 * Stores the pair later read back by getEncryptFlag and getEncryptPublicKey.
	 */
	public void setEncrypt(String encryptFlag, String encryptPublicKey){
		flag = encryptFlag;
		publicKey = encryptPublicKey;
	}

	public String getEncryptFlag(){
		return flag;
	}

	public String getEncryptPublicKey(){
		return publicKey;
	}

	public void setUser (User user1) {
		user = user1;
		// 登录后绑定登录状态检查服务(每600秒检查一次)
		if (user1 != null && !loginFreshBound) {
			loginFreshBound = bindService(new Intent(this, LoginFreshServer.class), loginFresh, Context.BIND_AUTO_CREATE);
		}
	}

	private boolean loginFreshBound = false;
	/**
	 * Both callbacks do nothing; with BIND_AUTO_CREATE the binding alone creates LoginFreshServer
	 * and keeps it alive while bound.
	 */
	private final ServiceConnection loginFresh = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
	public FaceCompareUserInfo getFaceCompareUserInfo() {
		return faceCompareUserInfo;
	}

	public void SetFaceCompareUserInfo( FaceCompareUserInfo faceCompareUserInfo) {
		this.faceCompareUserInfo = faceCompareUserInfo;
	}


	private ApplicationSetting applicationSetting = null;
	/**
	 * Fetches the ApplicationSetting singleton on the first call and keeps it for later calls.
	 */
	public ApplicationSetting getApplicationSetting () {
		if (null != applicationSetting) {
			return applicationSetting;
		}

		applicationSetting = ApplicationSetting.getIntance(this);

		return applicationSetting;
	}

	public AppEnvironment getAppEnvironment() {
		return appEnvironment;
	}

	public void setAppEnvironment(AppEnvironment appEnvironment) {
		this.appEnvironment = appEnvironment;
	}

	/**
	 * Uses the Context form, which returns the stored code with its X characters kept, unlike
	 * AppEnvironment.publicAccountId.
	 */
	public String getChannelId(){
		return ChannelInfo.getChannelCode(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
		// on older platforms.
		MultiDex.install(this);
	}

	static {
		//设置全局的Header构建器
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			// Runs for each refresh layout that needs a default header; it is registered from a
			// static block, so it applies as soon as this class loads.
			@Override
			public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
				layout.setPrimaryColorsId(R.color.black, android.R.color.white);//全局设置主题颜色
				return new ClassicsHeader(context);
			}
		});
		//设置全局的Footer构建器
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@Override
			public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
				//指定为经典drawableSize
				return new ClassicsFooter(context).setDrawableSize(20);
			}
		});
	}
}
