/*
 * Polls a server in the background for updated content modules and stores each newer version it
 * receives. onStartCommand registers the service as an event listener and starts one polling
 * thread. Each round, the thread copies the stored module versions into moduleMap and posts a
 * message, so getHttpModule runs on the handler's thread and queries every module whose ModuleOp
 * flag is still false. Replies come back through actionPerformed, which sets that flag, saves
 * non-empty versions and sends a finish event. Polling ends after five rounds or once all thirteen
 * flags are true, and then the service stops itself.
 */
package com.lorvirel.eb.module;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.module.entity.MainModule;
import com.lorvirel.eb.module.web.ModulesHttpPostOp;
import com.lorvirel.eb.module.web.event.ModuleUpdateFinishEvent;
import com.lorvirel.eb.module.web.event.ModuleEvent;
import com.lorvirel.eb.module.web.event.QueryResourceModuleEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ModuleUpdateService extends Service implements ActionEventListener {
	
	/**
	 * Message codes for handler: STATUE_STOP ends polling and stops the service, and
	 * STATUE_GET_MODULE triggers one round of queries.
	 */
	private final int STATUE_STOP = 345435;
	private final int STATUE_GET_MODULE = 34335;
	/**
	 * Pause in milliseconds after each round; with CONTINUE_COUNT of 5, a run lasts at most about
	 * 5 × 3000 = 15000 ms plus the time each round takes.
	 */
	private final int SLEEP_TOTAL_TIME = 3000;//3秒
	private final int CONTINUE_COUNT = 5;
	
	private static final int UPDATE_SUCCESS = 0;
	private static final int UPDATE_FAIL = -1;
	private static final int UPDATEING = 1;
	/**
	 * Static, so every instance of the service shares it; setUpdateFinish is its only writer and
	 * is called here only with UPDATE_SUCCESS.
	 */
	private static int updateState = UPDATEING;

	ModulesHttpPostOp modulesHttpPostOp;
	String userName;
	ModuleUpdateService context;
	/**
	 * Created while the service is constructed, so it delivers messages on the thread that built
	 * the service; getHttpModule therefore runs there rather than on the polling thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == STATUE_STOP) {
				// 停止服务
				polling = false;
				stopSelf();
			}else if(msg.what == STATUE_GET_MODULE && polling){
				getHttpModule();  
			}
		}
	};

	// True from the start of a polling run until its STATUE_STOP is handled or the service is
	// destroyed; the polling thread reads it to end its loop.
	private volatile boolean polling = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Registration happens on every start command, so replies to this run's queries reach
		// actionPerformed.
		EventsHandler  eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		
		userName = ApplicationSharedPreferences.getLastLoginUserName();
		context = this;

		// A polling thread is launched only when no run is in progress.
		if (!polling) {
			polling = true;
			new MyThread().start();
		}
		// START_REDELIVER_INTENT asks the system to restart the service and redeliver the last
		// intent if the process is killed while it runs.
		return Service.START_REDELIVER_INTENT;
	}
	/**
	 * Runs the polling rounds: refresh the stored versions, ask the handler to query, wait, then
	 * decide whether to stop. Example: if all flags are true after the second round, the loop
	 * exits with count at 2; otherwise it exits when count reaches 5.
	 */
	private class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			boolean isNoFinish = true;
			int  count = 0;
			
			while (isNoFinish && polling) {
				getModuleMap();
				handler.sendEmptyMessage(STATUE_GET_MODULE);
				try {
					sleep(SLEEP_TOTAL_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(++count >= CONTINUE_COUNT)
					isNoFinish = false;
				// When all thirteen flags are true, getHttpModule would send none of its queries,
				// so another round would do nothing.
				if(ModuleOp.getIntance().flagHomeTopBanner && ModuleOp.getIntance().flagHomeBtmBanner &&
						ModuleOp.getIntance().flagHomeProduct && ModuleOp.getIntance().flagHomeServer && 
						ModuleOp.getIntance().flagHomeHotProduct&&ModuleOp.getIntance().flagConductItems&&
						ModuleOp.getIntance().flagServerItems&&ModuleOp.getIntance().flagMemberItems&&
						ModuleOp.getIntance().flagHealthTopBanner&&ModuleOp.getIntance().flagHealthScrollText&&
						ModuleOp.getIntance().flagMessageActivity&&ModuleOp.getIntance().flagPopupScreenAd&&
						ModuleOp.getIntance().flagWelcomeAd
						){
					isNoFinish = false;
				}
			}
			// Stopping goes through the handler so that polling is cleared and stopSelf is called
			// on the handler's thread.
			handler.sendEmptyMessage(STATUE_STOP);
		}
	}


	/**
	 * Maps module name to locally stored version. The polling thread writes it and the handler's
	 * thread reads it, hence the synchronized wrapper.
	 */
	private Map<String,String> moduleMap = Collections.synchronizedMap(new HashMap<String,String>());
	/**
	 * Entries are only added or replaced, never removed, so a null table leaves the previous
	 * round's versions in place.
	 */
	private void getModuleMap(){
		Vector<MainModule> mainModuleList =  ModuleOp.getIntance().getMainModuleTable(context);
		if (mainModuleList != null) {
			for(int i = 0;i<mainModuleList.size();i++){
				MainModule manMainModule = mainModuleList.get(i);
				moduleMap.put(manMainModule.getMainModuleName(), manMainModule.getVersion());
			}
		} 
	} 
	/**
	 * The HTTP helper is created once and then reused. Each module whose flag is still false gets
	 * a query carrying its stored version, or null if moduleMap has no entry for it; replies
	 * arrive later as events in actionPerformed.
	 */
	private void getHttpModule() {
		if(modulesHttpPostOp == null){
			modulesHttpPostOp = new ModulesHttpPostOp(context);
		}
		
		if(!ModuleOp.getIntance().flagHomeTopBanner){
			modulesHttpPostOp.queryResourceModule("homeTopBanner", 
					moduleMap.get("homeTopBanner"), userName);
		}
		if(!ModuleOp.getIntance().flagPopupScreenAd){
			modulesHttpPostOp.queryResourceModule("popupScreenAd", 
					moduleMap.get("popupScreenAd"), userName);
		}
		if(!ModuleOp.getIntance().flagHealthTopBanner){
			modulesHttpPostOp.queryResourceModule("healthTopBanner", 
					moduleMap.get("healthTopBanner"), userName);
		}
		// The query name welcomeAdFiles differs from its flag name; updateModuleFlag maps it back
		// to flagWelcomeAd.
		if(!ModuleOp.getIntance().flagWelcomeAd){
			modulesHttpPostOp.queryResourceModule("welcomeAdFiles", 
					moduleMap.get("welcomeAdFiles"), userName);
		}
		if(!ModuleOp.getIntance().flagHealthScrollText){
			modulesHttpPostOp.queryResourceModule("healthScrollText", 
					moduleMap.get("healthScrollText"), userName);
		}
		if(!ModuleOp.getIntance().flagMessageActivity){
			modulesHttpPostOp.queryResourceModule("messageActivity", 
					moduleMap.get("messageActivity"), userName);
		}
		if(!ModuleOp.getIntance().flagHomeBtmBanner){
			modulesHttpPostOp.queryResourceModule("homeBtmBanner", 
					moduleMap.get("homeBtmBanner"), userName);
		}
		if(!ModuleOp.getIntance().flagHomeProduct){
			modulesHttpPostOp.queryResourceModule("homeProduct", 
					moduleMap.get("homeProduct"), userName);
		}
		if(!ModuleOp.getIntance().flagHomeHotProduct){
			modulesHttpPostOp.queryResourceModule("homeHotProduct", 
					moduleMap.get("homeHotProduct"), userName);
		}
		if(!ModuleOp.getIntance().flagHomeServer){
			modulesHttpPostOp.queryResourceModule("homeServer", 
					moduleMap.get("homeServer"), userName);
		}
		if(!ModuleOp.getIntance().flagServerItems){
			modulesHttpPostOp.queryResourceModule("serverItems", 
					moduleMap.get("serverItems"), userName);
		}
		if(!ModuleOp.getIntance().flagConductItems){
			modulesHttpPostOp.queryResourceModule("conductItems", 
					moduleMap.get("conductItems"), userName);
		}
		if(!ModuleOp.getIntance().flagMemberItems){
			modulesHttpPostOp.queryResourceModule("memberItems", 
					moduleMap.get("memberItems"), userName);
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		LorviRelLog.logError("ModuleUpdateService e.getEventType()="
				+ e.getEventType());
		switch (e.getEventType()) {
		// Any reply carrying a module sets that module's flag, even when its version is empty,
		// which stops further queries for it. Only a non-empty version is saved, announced and
		// marks images for refresh.
		case ModuleEvent.CLIENT_EVENT_QUERY_RESOURCE_MODULE: {
			QueryResourceModuleEvent queryResourceModuleEvent = (QueryResourceModuleEvent) e;
			if (queryResourceModuleEvent != null && queryResourceModuleEvent.getMainModule() != null) {
				MainModule mainModule = queryResourceModuleEvent.getMainModule();
				updateModuleFlag(mainModule.getMainModuleName());
				
				if(!TextUtils.isEmpty(mainModule.getVersion())){
					ModuleOp.getIntance().updateMainModule(this,mainModule);
					setUpdateFinish(UPDATE_SUCCESS,mainModule);//更新首页图片

					ApplicationSharedPreferences.setIsNeedUpdateImage(true);
				}
			}
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * A name with no matching branch, including jifenBanner, leaves every flag unchanged.
	 */
	private synchronized void updateModuleFlag(String mainModuleName) {
		if("homeBtmBanner".equals(mainModuleName)){
			ModuleOp.getIntance().flagHomeBtmBanner  =true;
		}else if("homeTopBanner".equals(mainModuleName)){
			ModuleOp.getIntance().flagHomeTopBanner  =true;
		}else if("homeHotProduct".equals(mainModuleName)){
			ModuleOp.getIntance().flagHomeHotProduct  =true;
		}else if("homeProduct".equals(mainModuleName)){
			ModuleOp.getIntance().flagHomeProduct  =true;
		}else if("homeServer".equals(mainModuleName)){
			ModuleOp.getIntance().flagHomeServer  =true;
		}else if("conductItems".equals(mainModuleName)){
			ModuleOp.getIntance().flagConductItems  =true;
		}
		else if("serverItems".equals(mainModuleName)){
			ModuleOp.getIntance().flagServerItems  =true;
		}
		else if("jifenBanner".equals(mainModuleName)){
			// jifenBanner has no flag of its own
		}
		else if("memberItems".equals(mainModuleName)){
			ModuleOp.getIntance().flagMemberItems  =true;
		}else if("healthTopBanner".equals(mainModuleName)){
			ModuleOp.getIntance().flagHealthTopBanner  =true;
		}else if("healthScrollText".equals(mainModuleName)){
			ModuleOp.getIntance().flagHealthScrollText  =true;
		}else if("messageActivity".equals(mainModuleName)){
			ModuleOp.getIntance().flagMessageActivity  =true;
		}else if("welcomeAdFiles".equals(mainModuleName)){
			ModuleOp.getIntance().flagWelcomeAd  =true;
		}else if("popupScreenAd".equals(mainModuleName)){
			ModuleOp.getIntance().flagPopupScreenAd  =true;
		}
		
	}
	/**
	 * Any status other than UPDATE_SUCCESS is only recorded; success also sends a
	 * ModuleUpdateFinishEvent carrying the module through EventsHandler.
	 */
	private synchronized void setUpdateFinish(int status, MainModule mainModule){
		Log.i("sino", "setModulesUpdateFinish:status="+status);
		this.updateState = status;
		
		if(updateState == UPDATE_SUCCESS){
			EventsHandler eventshandler = EventsHandler.getIntance();
			ModuleUpdateFinishEvent event = new ModuleUpdateFinishEvent(mainModule);
			eventshandler.setActionEvent(event);eventshandler.eventHandler();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing polling ends the thread's loop at its next check and makes the handler ignore
		// queued query messages.
		polling = false;
		EventsHandler  eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}

	/**
	 * If the service is already running, this calls onStartCommand again, which starts one more
	 * polling thread unless one is in progress.
	 */
	public static void startModulesUpdateServer(Context context) {
		Intent intent = new Intent(context, ModuleUpdateService.class);
		context.startService(intent);
	}

	/**
	 * Stopping the service triggers onDestroy, which ends polling and unregisters the listener.
	 */
	public static void stopModulesUpdateServer(Context context) {
		Intent intent = new Intent(context, ModuleUpdateService.class);
		context.stopService(intent);
	}
	
}
