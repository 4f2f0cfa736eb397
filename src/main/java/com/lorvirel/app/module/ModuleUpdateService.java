/*
 * Polls a server for newer versions of a fixed set of named content modules, saves any newer
 * module and announces it through EventsHandler. onStartCommand registers the service as a
 * listener and starts MyThread unless a run is already going. Each round, the thread reloads local
 * versions into moduleMap and posts a message, and the main-thread handler then calls
 * getHttpModule, which queries each module whose ModuleOp flag is still false. Replies come back
 * through actionPerformed, which sets that module's flag and saves and announces a non-empty
 * version. After at most two rounds, the handler fires ModuleUpdateAllFinishEvent and stops the
 * service.
 */
package com.lorvirel.app.module;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.module.entity.MainModule;
import com.lorvirel.app.module.handlerevent.ModuleUpdateAllFinishEvent;
import com.lorvirel.app.module.handlerevent.ModuleUpdateFinishEvent;
import com.lorvirel.app.module.handlerevent.QueryResourceModuleEvent;
import com.lorvirel.app.module.impl.ModulesHttpPostOp;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ModuleUpdateService extends Service implements ActionEventListener{

	/**
	 * updateState keeps the last status passed to setUpdateFinish; it is static, so every instance
	 * of the service shares it.
	 */
	private static final int UPDATE_SUCCESS = 0;
	private static final int UPDATEING = 1;
	private static int updateState = UPDATEING;

	/**
	 * Message codes for the handler; they only need to differ from each other.
	 */
	private final int STATUE_STOP = 345435;
	private final int STATUE_GET_MODULE = 34335;
	/**
	 * Pause between rounds in milliseconds, so two rounds take about 10 seconds before the stop
	 * message is sent.
	 */
	private final int SLEEP_TOTAL_TIME = 5000; // 休眠时间
	/**
	 * With 2, recordCount reaches 1 in the first round and 2 in the second, where the loop ends;
	 * so at most two rounds of queries are made.
	 */
	private final int CONTINUE_COUNT = 2;//请求几次后不在请求服务端数据
	/**
	 * Read from preferences on every start command and sent as the third argument of each query.
	 */
	String userName;

	//获取模板信息
	ModulesHttpPostOp modulesHttpPostOp;
	//上下文
	ModuleUpdateService context ;

	/**
	 * The handler is built with the no-argument constructor while the service is created, so its
	 * messages run on the main thread; getHttpModule therefore runs there rather than on MyThread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// polling is cleared before the events are fired, so any GET_MODULE message still in
			// the queue is ignored; stopSelf comes last, after listeners have heard that the run
			// has ended.
			if(msg.what == STATUE_STOP){
				LorviRelLog.logError("ModuleUpdateService  STATUE_STOP");
				polling = false;
				EventsHandler eventsHandler = EventsHandler.getIntance();
				eventsHandler.setActionEvent(new ModuleUpdateAllFinishEvent());
				eventsHandler.eventHandler();
				stopSelf();

			}
			else if(msg.what == STATUE_GET_MODULE && polling){
				LorviRelLog.logError("STATUE_GET_MODULE");
				getHttpModule();
			}
		}
		
	};
	/**
	 * Maps a module name to its local version; synchronized because MyThread writes it while the
	 * main thread reads it. A name with no entry is queried with a null version.
	 */
	private Map<String, String> moduleMap = Collections.synchronizedMap(new HashMap<String,String>());//存放本地版本

	// True from the start of a polling run until its STATUE_STOP is handled or the service is
	// destroyed; the polling thread reads it to end its loop.
	private volatile boolean polling = false;
	
	/**
	 * Returning null means the service can only be started, not bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	
    	// Every start command registers the listener; a MyThread is started only when no run is in progress.
    	EventsHandler.getIntance().registerListener(this);
    	// Re-read on every start, so a later start picks up the name of whoever logged in last.
    	userName = ApplicationSharedPreferences.getLastLoginUserName();

		context = this;

		// onStartCommand runs on the main thread, so this check-then-set cannot start two threads
		// for the same run.
		if (!polling) {
			polling = true;
			new MyThread().start();
		}
		
        return this.START_REDELIVER_INTENT;//当onStartCommand返回START_REDELIVER_INTENT,如果service在执行完onStartCommand后，系统被kill掉了，此时系统会收集最后一次传入的Intent并重新建立service并传入。
    }

	/**
	 * Runs the polling rounds; it only schedules requests through the handler and never calls the
	 * server itself.
	 */
	private class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			//请求CONTINUE_COUNT次后不在请求服务端数据
			boolean flag = true;
			//记录请求多少次
			int recordCount = 0;
			// The loop also ends early when onDestroy clears polling, but even then the stop
			// message is still sent after the current sleep.
			while(flag && polling){
				recordCount++;
				getModuleMap();//获取本地版本
				// The request runs later on the main thread, after getModuleMap has refreshed
				// moduleMap on this thread.
				handler.sendEmptyMessage(STATUE_GET_MODULE);
				//休眠SLEEP_TOTAL_TIME毫秒,再次请求
				try {
					Thread.sleep(SLEEP_TOTAL_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (recordCount >= CONTINUE_COUNT) {
					flag = false;//不在请求数据
				}
				// These fifteen flags live on the ModuleOp singleton and are set by
				// updateModuleFlag as replies arrive; once all of them are true, another round
				// would send no query for any of them, so the loop stops.
				if(ModuleOp.getIntance().flagHomeTopBanner
						&& ModuleOp.getIntance().flagHomeProduct
						&& ModuleOp.getIntance().flagHomeServer
						&& ModuleOp.getIntance().flagHomeHotProduct
						&& ModuleOp.getIntance().flagServerItems
						&& ModuleOp.getIntance().flagMemberItems
						&& ModuleOp.getIntance().flagHealthTopBanner
						&& ModuleOp.getIntance().flagHealthScrollText
						&& ModuleOp.getIntance().flagMessageActivity
						&& ModuleOp.getIntance().flagPopupScreenAd
						&& ModuleOp.getIntance().flagWelcomeAd
						&& ModuleOp.getIntance().flagSalemanAlert
						&& ModuleOp.getIntance().flaghealthFourGrid
						&& ModuleOp.getIntance().flaghealthTestItems
						&& ModuleOp.getIntance().flaghealthBotmFiles
						) {
					flag = false;//每个模块都已经请求过一次，所以不在请求服务端数据
				}
			}
			//请求结束时发送这个消息
			handler.sendEmptyMessage(STATUE_STOP);
		}
	}

	/**
	 * 初始化moduleMap
	 */
	private void getModuleMap(){
		// Entries are put or overwritten but never removed, so names that drop out of the table
		// keep their last version in moduleMap.
		Vector<MainModule> mainModuleList = ModuleOp.getIntance().getMainModuleTable(context);
		if (null != mainModuleList) {
			for (int i = 0;i<mainModuleList.size();i++){
				MainModule mainModule = mainModuleList.get(i);
				// If the table holds the same name twice, the later row's version wins.
				moduleMap.put(mainModule.getMainModuleName(), mainModule.getVersion());
			}
		}
	}

	/**
	 * 根据模块名字，获取最新版本
	 */
	private void getHttpModule(){
		// Created once per service instance and reused in later rounds.
		if(modulesHttpPostOp == null){
			modulesHttpPostOp = new ModulesHttpPostOp(context);
		}
		// A module is queried only while its flag is false; the name sent here must match the name
		// checked in updateModuleFlag, or that flag never gets set and the module is asked for
		// again in the next round.
		if(!ModuleOp.getIntance().flagHomeTopBanner){
			modulesHttpPostOp.queryResourceModule("homeTopBanner",moduleMap.get("homeTopBanner"),userName);
		}
		if(!ModuleOp.getIntance().flagPopupScreenAd){
			modulesHttpPostOp.queryResourceModule("popupScreenAd",moduleMap.get("popupScreenAd"),userName);
		}
		if(!ModuleOp.getIntance().flagHealthTopBanner){
			modulesHttpPostOp.queryResourceModule("healthTopBanner",moduleMap.get("healthTopBanner"),userName);
		}
		if(!ModuleOp.getIntance().flagCommonActivity){
			modulesHttpPostOp.queryResourceModule("commonActivity",moduleMap.get("commonActivity"),userName);
		}
		if(!ModuleOp.getIntance().flagWelcomeAd){
			modulesHttpPostOp.queryResourceModule("welcomeAdFiles",moduleMap.get("welcomeAdFiles"),userName);
		}
		if(!ModuleOp.getIntance().flagHealthScrollText){
			modulesHttpPostOp.queryResourceModule("healthScrollText",moduleMap.get("healthScrollText"),userName);
		}
		if(!ModuleOp.getIntance().flagMessageActivity){
			modulesHttpPostOp.queryResourceModule("messageActivity",moduleMap.get("messageActivity"),userName);
		}
		if(!ModuleOp.getIntance().flagHomeProduct){
			modulesHttpPostOp.queryResourceModule("homeProduct",moduleMap.get("homeProduct"),userName);
		}
		if(!ModuleOp.getIntance().flagHomeHotProduct){
			modulesHttpPostOp.queryResourceModule("homeHotProduct",moduleMap.get("homeHotProduct"),userName);
		}
		if(!ModuleOp.getIntance().flagHomeServer){
			// The name sent here, agentServiceItem, differs from its flag's name; updateModuleFlag
			// maps it back to flagHomeServer.
			modulesHttpPostOp.queryResourceModule("agentServiceItem",moduleMap.get("agentServiceItem"),userName);
		}
		if(!ModuleOp.getIntance().flaghealthFourGrid){
			modulesHttpPostOp.queryResourceModule("healthFourGrid",moduleMap.get("healthFourGrid"),userName);
		}

		if(!ModuleOp.getIntance().flaghealthTestItems){
			modulesHttpPostOp.queryResourceModule("healthTestItems",moduleMap.get("healthTestItems"),userName);
		}

		if(!ModuleOp.getIntance().flaghealthBotmFiles){
			modulesHttpPostOp.queryResourceModule("healthBotmFiles",moduleMap.get("healthBotmFiles"),userName);
		}

		if(!ModuleOp.getIntance().flagServerItems){
			modulesHttpPostOp.queryResourceModule("serverItems",moduleMap.get("serverItems"),userName);
		}

		if(!ModuleOp.getIntance().flagMemberItems){
			modulesHttpPostOp.queryResourceModule("memberItems",moduleMap.get("memberItems"),userName);
		}

		if (!ModuleOp.getIntance().flagSalemanAlert){
			modulesHttpPostOp.queryResourceModule("salemanAlert",moduleMap.get("salemanAlert"),userName);
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Only query replies are handled; ERROR_EVENT and any other event type are ignored.
		switch (event.getEventType()) {
		case ActionEvent.ERROR_EVENT:

			break;
			//当查询模块信息结束
		case ModuleEvent.CLIENT_EVENT_QUERY_RESOURCE_MODULE:
			// The cast relies on this event type always being sent as a QueryResourceModuleEvent.
			QueryResourceModuleEvent module = (QueryResourceModuleEvent)event;
			if(module != null){
				if(module.getMainModule() != null){
					MainModule mainModule = module.getMainModule();
					// The flag is set before the version is checked, so a reply with an empty
					// version still stops further queries for that module in this run.
					updateModuleFlag(mainModule.getMainModuleName());
					// Only a non-empty version is saved, announced and marks images as needing an
					// update; for example, a reply whose version is an empty string only sets the
					// flag.
					if(!TextUtils.isEmpty(mainModule.getVersion())){
						LorviRelLog.logError("mainModule.getVersion="+mainModule.getVersion());
						ModuleOp.getIntance().updateMainModule(this,mainModule);
						setUpdateFinish(UPDATE_SUCCESS, mainModule);
						ApplicationSharedPreferences.setIsNeedUpdateImage(true);
					}
				}
			}
			break;
		}
		
	}
	
	/**
	 * 记录模块查询服务成功
	 */
	private synchronized void updateModuleFlag(String mainModuleName)
	{
		if("homeTopBanner".equals(mainModuleName)){//首页头部广告图
			ModuleOp.getIntance().flagHomeTopBanner = true;
		}else if("homeHotProduct".equals(mainModuleName)){//首页产品列表（热销类）
			ModuleOp.getIntance().flagHomeHotProduct = true;	
		}else if("homeProduct".equals(mainModuleName)){//首页产品列表（非热销）
			ModuleOp.getIntance().flagHomeProduct = true;	
		}else if("agentServiceItem".equals(mainModuleName)){//首页（代言人服务）
			ModuleOp.getIntance().flagHomeServer = true;
		}else if("serverItems".equals(mainModuleName)){//首页（保险服务）
			ModuleOp.getIntance().flagServerItems = true;
		}else if("memberItems".equals(mainModuleName)){//首页（会员通道）
			ModuleOp.getIntance().flagMemberItems = true;
		}else if("healthTopBanner".equals(mainModuleName)){//保险头部广告图
			ModuleOp.getIntance().flagHealthTopBanner = true;
		}else if("healthScrollText".equals(mainModuleName)){//保险头部跑马灯
			ModuleOp.getIntance().flagHealthScrollText = true;
		}else if("messageActivity".equals(mainModuleName)){//消息商城
			ModuleOp.getIntance().flagMessageActivity = true;
		}else if("welcomeAdFiles".equals(mainModuleName)){//闪屏
			ModuleOp.getIntance().flagWelcomeAd = true;
		}else if("popupScreenAd".equals(mainModuleName)){//首页弹屏广告
			ModuleOp.getIntance().flagPopupScreenAd = true;
		}else if("healthFourGrid".equals(mainModuleName)){//动态4宫格
			ModuleOp.getIntance().flaghealthFourGrid = true;
		}else if("healthBotmFiles".equals(mainModuleName)){//保障通知
			ModuleOp.getIntance().flaghealthBotmFiles = true;
		}else if("healthTestItems".equals(mainModuleName)){//测试保费
			ModuleOp.getIntance().flaghealthTestItems = true;
		}else if("salemanAlert".equals(mainModuleName)){
			ModuleOp.getIntance().flagSalemanAlert = true;
		}
	}
	
	/**
	 * Stores the status and fires ModuleUpdateFinishEvent only for UPDATE_SUCCESS; the only call
	 * shown passes UPDATE_SUCCESS.
	 */
	private synchronized void setUpdateFinish(int status, MainModule mainModule){
		LorviRelLog.logError("setModulesUpdateFinish:status="+status);
		updateState = status;
		if(updateState == UPDATE_SUCCESS){
			EventsHandler eventsHandler = EventsHandler.getIntance();
			eventsHandler.setActionEvent(new ModuleUpdateFinishEvent(mainModule));
			eventsHandler.eventHandler();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing polling ends MyThread after its current sleep, and removing the listener stops
		// replies from reaching this instance.
		polling = false;
		EventsHandler.getIntance().removeListener(this);
	}

	/**
	 * Each call runs onStartCommand again, which begins a new polling run unless one is in progress.
	 */
	public static void startModulesUpdateServer(Context context){
		Intent intent = new Intent(context, ModuleUpdateService.class);
		context.startService(intent);
	}
	/**
	 * stopService leads to onDestroy, which ends the polling loop.
	 */
	public static void stopModulesUpdateServer(Context context){
		Intent intent = new Intent(context, ModuleUpdateService.class);
		context.stopService(intent);
	}
}
