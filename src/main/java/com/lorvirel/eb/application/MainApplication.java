/*
 * Application subclass that serves as the app-wide holder of shared state: the current user,
 * face-compare data, settings, the environment snapshot and the service-list update flag. In
 * onCreate it publishes itself in a static field for code that has no Context, and installs
 * MyCrashHandler as the default handler for uncaught exceptions. Activities register through
 * addActivity so that exit() can stop the background services, finish every registered activity
 * and then end the process.
 */
package com.lorvirel.eb.application;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.lorvirel.eb.account.entity.FaceCompareResultInfo;
import com.lorvirel.eb.account.entity.FaceCompareUserInfo;
import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.account.patternunlocker.PatternUnLockerServer;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.settings.ApplicationSetting;
import com.lorvirel.eb.module.ModuleUpdateService;
import com.lorvirel.eb.stepcounts.StepCounterService;

import java.util.Vector;

public class MainApplication extends Application {

	public String appType = "common";
	/**
	 * Set in onCreate and read by ChannelInfo's no-argument lookup, so it is null before the
	 * application is created.
	 */
	public static MainApplication context;
	private Vector<Activity> listActivity;
	private User user = null;
	private FaceCompareUserInfo faceCompareUserInfo = null;
	private FaceCompareResultInfo faceCompareResultInfo = null;
	private ApplicationSetting applicationSetting = null;
	public AppEnvironment appEnvironment;
	public static int serviceVersion = 0;
	/**
	 * Starts as true but onCreate sets it to false.
	 */
	public static boolean productUpdateState = true;

	@Override
	public void onCreate() {
		super.onCreate();

		LorviRelLog.logInfoByClass("MainApplication", "应用程序开始");

		context = this;
		listActivity = new Vector<Activity>();
		productUpdateState = false;

		// 设置捕获全局异常
		MyCrashHandler handler = MyCrashHandler.getInstance();
		handler.init(getApplicationContext());
		// Installed only after handler.init, so the crash handler has its context before any
		// uncaught exception reaches it.
		Thread.setDefaultUncaughtExceptionHandler(handler);

	}

	@Override
	public void onTerminate() {

		super.onTerminate();

		LorviRelLog.logInfoByClass("MainApplication", "应用程序退出");
		stopServer();
	}
	
	public void addActivity(Activity av){
		
		listActivity.add(av);
		
	}

	private void stopServer() {

		// 停止手势锁服务
		PatternUnLockerServer.stopPatternUnLockerServer(this);

		// 停止模块更新服务
		ModuleUpdateService.stopModulesUpdateServer(this);
		
		// 停止计步器服务
		StepCounterService.stopStepCounterService(this);

	}

	/**
	 * Stops the pattern-unlock, module-update and step-counter services first, then finishes each
	 * non-null registered activity. System.exit(0) is in the finally block, so the process ends
	 * even if finishing an activity throws.
	 */
	public void exit() {
		stopServer();

		Log.i("sino", "MainApplication exit()");
		try {
			for (int i = 0; i < listActivity.size(); i++) {
				if (listActivity.elementAt(i) != null) {
					listActivity.elementAt(i).finish();}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			System.exit(0);
		}

	}

	public User getUser_2() {
		return user;
	}

	/**
	 * Also passes the user to the crash handler, so crash handling sees the same user as the
	 * application.
	 */
	public void setUser(User user) {
		this.user = user;

		// 同步用户信息到崩溃处理器
		MyCrashHandler.getInstance().setUser(user);
	}

	public FaceCompareUserInfo getFaceCompareUserInfo() {
		return faceCompareUserInfo;
	}

	public void SetFaceCompareUserInfo(FaceCompareUserInfo info) {
		this.faceCompareUserInfo = info;
	}

	public FaceCompareResultInfo getFaceCompareResultInfo() {
		return faceCompareResultInfo;
	}

	public void SetFaceCompareResultInfo(FaceCompareResultInfo info) {
		this.faceCompareResultInfo = info;
	}

	/**
	 * Created from ApplicationSetting on the first call and cached for later calls.
	 */
	public ApplicationSetting getApplicationSetting() {

		if (applicationSetting != null) {

			return applicationSetting;

		} else {

			this.applicationSetting = ApplicationSetting.getIntance(this);

			return this.applicationSetting;
		}
	}

	public AppEnvironment getAppEnvironment() {
		return appEnvironment;
	}

	public void setAppEnvironment(AppEnvironment appEnvironment) {
		this.appEnvironment = appEnvironment;
	}

	/**
	 * Returns the channel code with its "X" prefix, unlike the stripped value that AppEnvironment
	 * stores.
	 */
	public String getChannelId() {
		return ChannelInfo.getChannelCode(this);
	}
	
	//服务更新状态
	private boolean serviceListUpdateState;
	public boolean getServiceListUpdateState() {
		return serviceListUpdateState;
	}

	public void setServiceListUpdateState(boolean serviceListUpdateState) {
		this.serviceListUpdateState = serviceListUpdateState;
	}
}
