/*
 * Runs one module update check as an Android Service. onStartCommand registers for app events,
 * marks the shared state as updating and sends the current module version and count through
 * DynamicModulesHttpPostOp. The result comes back as a GlobalModuleVersionCommitEvent in
 * actionPerformed. Its status picks the path: 2 downloads a new modules.xml, 3 downloads a zip
 * that is unpacked into the server folder, and anything else finishes at once. Worker threads
 * download into the server staging folder and signal a Handler, which moves the files into the
 * local modules folder, reloads the modules and calls setUpdateFinish to stop the service.
 */
package com.lorvirel.eb.dynamicmodules;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.application.AppEnvironment;
import com.lorvirel.eb.application.ChannelInfo;
import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.util.DownloadUtil;
import com.lorvirel.eb.common.util.ZipUtil;
import com.lorvirel.eb.dynamicmodules.web.DynamicModulesHttpPostOp;
import com.lorvirel.eb.dynamicmodules.web.GlobalModuleVersionCommitEvent;

import java.io.File;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public class DynamicModulesUpdateServer extends Service implements ActionEventListener{
	
	/**
	 * Status values the version commit response can carry; only 2 and 3 start a download.
	 */
	public static final int MODULES_NOT_NEED_UPDATE = 1;
	public static final int MODULES_UPDATE_XML = 2;
	public static final int MODULES_UPDATE_XML_PIC  = 3;	
	/**
	 * Handler message codes, also used as the values of updateState.
	 */
	private final static int UPDATE_SUCCESS = 0;
	private final static int UPDATE_FAIL = -1;
	private final static int UPDATEING = 1;
	
	private DynamicModulesOp dynamicModulesOp;
	
	private AppEnvironment appEnvironment;
		
	/**
	 * Static, so every instance of the service shares this state; it starts at 1, UPDATEING.
	 */
	private static int updateState = 1;
	private DynamicModulesUpdateServer server;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}	
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		server = this;
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Registered before the request is sent so the commit result event is received; onDestroy
		// removes it.
		eventshandler.registerListener(this);
		
		setUpdateFinish(UPDATEING);
		
		appEnvironment = AppEnvironment.getIntance(this);
		dynamicModulesOp  = DynamicModulesOp.getIntance();
		
		final String modulesVersion = dynamicModulesOp.getModulesVersion();
		final int moduleNums = dynamicModulesOp.getModulesNum();
		
		DynamicModulesHttpPostOp dynamicModulesHttpPostOp = new DynamicModulesHttpPostOp(this);
		// parseInt needs the stored version to be a decimal integer string or it throws
		// NumberFormatException here; the default DynamicModules version "0" passes as 0.
		dynamicModulesHttpPostOp.globalModuleVersionCommit(appEnvironment.app_name, appEnvironment.app_version+"", appEnvironment.platform, ChannelInfo.getChannelCode(), Integer.parseInt(modulesVersion), moduleNums);
		
		
		// If the process is killed after this returns, the system restarts the service and
		// redelivers the intent, so the whole check runs again.
		return Service.START_REDELIVER_INTENT;
	}
	
	
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		 Log.i("sino", "DynamicModulesUpdateServer e.getEventType()="+e.getEventType());
		// Receives every event the EventsHandler dispatches, but acts only on ERROR_EVENT, which
		// ends the update as failed, and on the commit finish event.
		switch(e.getEventType()){
		case ActionEvent.ERROR_EVENT:		
			setUpdateFinish(UPDATE_FAIL);
		break;
		case DynamicModulesEvent.CLIENT_EVENT_GLOBAL_MODULE_VERSION_COMMIT_FINISH:
			
			GlobalModuleVersionCommitEvent globalModuleVersionCommitEvent = (GlobalModuleVersionCommitEvent) e;
			int status = globalModuleVersionCommitEvent.getStatus();
			String url = globalModuleVersionCommitEvent.getUrl();
			
			String picsUrl = globalModuleVersionCommitEvent.getPicsUrl();
			String zipUrl = globalModuleVersionCommitEvent.getZipUrl();
			
			// The picture and zip base URLs are stored for later use;
			// DynamicModuleZipUpdateServer, for one, prefixes each zip path with the zip base.
			dynamicModulesOp.setPicsUrl(picsUrl);
			dynamicModulesOp.setZipUrl(zipUrl);
			
			
			if(status==MODULES_UPDATE_XML){
				
				closeModulesActivity();
				
				// Each Handler binds to the Looper of the thread delivering this event, and the
				// download thread posts its result there.
				HandlerModulesXmlDownload handler = new HandlerModulesXmlDownload();
				ModulesXmlDownloadThread thread = new ModulesXmlDownloadThread(url,handler);
				thread.start();
				
			}else if(status==MODULES_UPDATE_XML_PIC){
				
				closeModulesActivity();
				
				HandlerModulesXmlPicDownload handler = new HandlerModulesXmlPicDownload();
				ModulesXmlPicDownloadThread thread = new ModulesXmlPicDownloadThread(url,handler);
				thread.start();
				
			}else{
				// Any other status, including 1, means there is nothing to download, and it
				// finishes as a success.
				setUpdateFinish(UPDATE_SUCCESS);
			}
			
		break;
		
		
		}
		
	}
	
	
	private void closeModulesActivity(){
		
	}
	
	
	/**
	 * Records the status and publishes DynamicModuleUpdateFinishEvent(true) only on success. Any
	 * status but UPDATEING stops the service; a failure is not published as an event.
	 */
	private void setUpdateFinish(int status){
		Log.i("sino", "setModulesUpdateFinish:status="+status);
		this.updateState = status;
		if(updateState == UPDATE_SUCCESS){
			EventsHandler eventshandler = EventsHandler.getIntance();
			DynamicModuleUpdateFinishEvent event = new DynamicModuleUpdateFinishEvent(true);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
			
		}
		
		if(updateState != UPDATEING)
			stopSelf();
	}
	
	
	private void updatePics(){
		DynamicModulesOp op = DynamicModulesOp.getIntance();
		op.reSetModules();
		Vector<DynamicModule> modules = op.getAllModule();
		if(modules != null){
			for(int i = 0; i < modules.size(); i++){
				
			}
		}
	}
	
	
	public class HandlerModulesXmlDownload extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what){
			case UPDATE_SUCCESS:
				
				// Runs before the move and reSetModules, so it receives the module list as loaded
				// before this update.
				DynamicModulesXmlUpdate.modulesSeverXmlUpdateShowStatus(dynamicModulesOp.getAllModule());
				
				DynamicModulesFileManager.moveDynamicModulesXmlFileFromSeverToLocal();
				dynamicModulesOp.reSetModules();
				
				setUpdateFinish(UPDATE_SUCCESS);
				
				break;
			case UPDATE_FAIL:
				
				setUpdateFinish(UPDATE_FAIL);
				
				break;
		    default:break;
			}
			
		}
	}
	
	
	public class HandlerModulesXmlPicDownload extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what){
			case UPDATE_SUCCESS:
				
				DynamicModulesXmlUpdate.modulesSeverXmlUpdateShowStatus(dynamicModulesOp.getAllModule());
				
				DynamicModulesFileManager.moveDynamicModulesXmlFileFromSeverToLocal();
				// The icons come from the archive unpacked into the server folder by
				// ModulesXmlPicDownloadThread.
				DynamicModulesFileManager.moveDynamicModulesIconsDirFromSeverToLocal();
				
				dynamicModulesOp.reSetModules();
				
				setUpdateFinish(UPDATE_SUCCESS);
				
				break;
			case UPDATE_FAIL:
				
				setUpdateFinish(UPDATE_FAIL);
				
				break;
		    default:break;
			}
			
		}
	}
	
	
	class ModulesXmlDownloadThread extends Thread{
		private String url;
		private HandlerModulesXmlDownload handler;
		
		public ModulesXmlDownloadThread(String xmlUrl,HandlerModulesXmlDownload handler){
			url = xmlUrl;
			this.handler = handler;	
		}
		
		@Override
		public void run() {
			
			// Without a URL, the update fails directly on this worker thread rather than through
			// the Handler.
			if(url == null){
				setUpdateFinish(UPDATE_FAIL);
			}else{
				
				String serverFileDir = DynamicModulesFileManager.getDynamicModulesServerDir();
			    File fileDir = new File(serverFileDir);
			    if(!fileDir.exists()){
			    	fileDir.mkdirs();
			    }
			    
				String fileName = DynamicModulesFileManager.getDynamicModulesServerXmlPath();
				File file = new File(fileName);
				if(file.exists()){
					file.delete();	
				}					
				
				try{
					DownloadUtil.download(url, file, false, null);
				}catch(Exception e){
					e.printStackTrace();
					handler.sendEmptyMessage(UPDATE_FAIL);
					// Returns after reporting failure so success is not sent as well.
					return;
				}
				
				handler.sendEmptyMessage(UPDATE_SUCCESS);
				
			}
			
		}
		
	}
	
	
	class ModulesXmlPicDownloadThread extends Thread{
		private String url;
		private HandlerModulesXmlPicDownload handler;
		
		public ModulesXmlPicDownloadThread(String xmlUrl,HandlerModulesXmlPicDownload handler){
			url = xmlUrl;
			this.handler = handler;	
		}
		
		@Override
		public void run() {
			
			try{
				if(url == null){
					setUpdateFinish(UPDATE_FAIL);
				}else{
					
					String serverFileDir = DynamicModulesFileManager.getDynamicModulesServerDir();
				    File fileDir = new File(serverFileDir);
				    if(!fileDir.exists()){
				    	fileDir.mkdirs();
				    }
				    
					String fileName = DynamicModulesFileManager.getDynamicModulesServerXmlPicPath();
					File file = new File(fileName);
					if(file.exists()){
						file.delete();
						file.createNewFile();
					}else{
						file.createNewFile();	
					}
					
					
					DownloadUtil.download(url, file, false, null);
					
					// The old staged XML and icons are deleted before unpacking, so stale copies
					// are not left beside the new files.
					DynamicModulesFileManager.delDynamicModulesServerXmlFile();
					DynamicModulesFileManager.delDynamicModulesServerIconsDir();
					
					// The success Handler then moves server/modules.xml and the server icons
					// folder, so the archive is expected to supply both.
					ZipUtil.unZipFile(DynamicModulesFileManager.getDynamicModulesServerXmlPicPath(),DynamicModulesFileManager.getDynamicModulesServerDir());
					DynamicModulesFileManager.delDynamicModulesServerXmlPicFile();
					
					handler.sendEmptyMessage(UPDATE_SUCCESS);
					
				}
				
			}catch(Exception e){
				Log.i("sino", "ModulesXmlPicDownloadThread fail:url="+url);
				e.printStackTrace();
				
				// Any exception in the download, deletes or unzip reports failure; files already
				// removed from the staging folder stay removed.
				handler.sendEmptyMessage(UPDATE_FAIL);
			}
			
		}
		
	}	
	
	/**
	 * Starting an already running service calls onStartCommand again and so runs another check.
	 */
	public static void startDynamicModulesUpdateServer(Context context){
		Intent intent = new Intent(context, DynamicModulesUpdateServer.class);
		context.startService(intent);
	}	
	public static void stopDynamicModulesUpdateServer(Context context){
		Intent intent = new Intent(context, DynamicModulesUpdateServer.class);
		context.stopService(intent);
	}
	

}
