/*
 * Downloads one module zip archive at a time and unpacks it into the local modules zip folder,
 * reporting progress through the app's event bus. downLoadZip records the full URL in downUrlList
 * at progress 0 and starts a worker thread. While the worker writes the file, DownloadUtil's
 * listener posts progress messages to the Handler, which updates the matching entry and fires a
 * DynamicModuleZipDownloadProgressEvent. When the download ends, the worker removes the entry and
 * posts success or failure. The Handler then unzips and deletes the archive, shows a toast and
 * fires a final event of 101 or -1. downUrlList is shared by the caller, the worker and the
 * Handler thread.
 */
package com.lorvirel.eb.dynamicmodules;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.util.DownloadUtil;
import com.lorvirel.eb.common.util.ZipUtil;

import java.io.File;
import java.util.Vector;

@SuppressLint("HandlerLeak")
public class DynamicModuleZipUpdateServer {
	/**
	 * Created lazily by getIntance and reused after that.
	 */
	private static DynamicModuleZipUpdateServer server = null;
	
	/**
	 * Handler message codes; UPDATE_FAIL is also sent as the progress value of the failure event.
	 */
	private final static int UPDATE_SUCCESS = 0;
	private final static int UPDATE_FAIL = -1;
	private final static int UPDATEING = 1;
	
	/**
	 * Downloads in flight, keyed by full URL. downLoadZip starts a new download only when this
	 * list is empty, so it never holds more than the one it started.
	 */
	private Vector<DownUrl> downUrlList = null;
	
	HandlerModulesZipDownload handler = null;
	
	class DownUrl{
		public String url = "";
		public int progress = 0;
		public DownUrl(){
			
		}
		public DownUrl(String url,int progress){
			this.url = url;
			this.progress = progress;
		}
	}
	
	
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread. The first getIntance
	 * call must therefore come from a thread with a Looper, such as the main thread, or
	 * construction throws.
	 */
	private DynamicModuleZipUpdateServer(){
		downUrlList = new Vector<DownUrl>();
		handler = new HandlerModulesZipDownload();
	}
	
	public static DynamicModuleZipUpdateServer getIntance(){
		if(server == null){
			server = new DynamicModuleZipUpdateServer();
		}
		
		return server;
	}
	
	/**
	 * Scans the whole list and returns true if any entry has exactly this URL.
	 */
	private boolean checkZipUrlIsExist(String url){
		boolean result = false;
		for(int i=0;i<downUrlList.size();i++){
			String downUrlListUrl = downUrlList.elementAt(i).url;
			if(downUrlListUrl.equals(url)){
				result = true;
			}
		}
		
		return result;
	}
	
	// 101 means the url is not (or no longer) being downloaded
	private int getZipUrlProgress(String url){
		// If several entries match, the progress of the last one is returned.
		int progress = 101;
		for(int i=0;i<downUrlList.size();i++){
			String downUrlListUrl = downUrlList.elementAt(i).url;
			if(downUrlListUrl.equals(url)){
				progress = downUrlList.elementAt(i).progress;				
			}
		}
		
		return progress;
	}
	
	private void addZipUrl(String url,int progress){
		downUrlList.addElement(new DownUrl(url,progress));
	}
	
	/**
	 * Holds the Vector's lock for the full scan, so removals by the worker cannot interleave with
	 * it; every matching entry is updated.
	 */
	private void changeZipUrlProgress(String url,int progress){
		Log.i("sion", "changeZipUrlProgress:url="+url + " progress="+progress);
		synchronized(downUrlList){
		for(int i=0;i<downUrlList.size();i++){
			String downUrlListUrl = downUrlList.elementAt(i).url;
			if(downUrlListUrl.equals(url)){
				downUrlList.elementAt(i).progress = progress;
			}
		}
		}
	}
	
	/**
	 * Called on the worker thread once its download has finished or failed, which empties the list
	 * for the next download.
	 */
	private void delZipUrl(String url){
		for(int i=0;i<downUrlList.size();i++){
			String downUrlListUrl = downUrlList.elementAt(i).url;
			if(downUrlListUrl.equals(url)){
				downUrlList.remove(i);				
			}
		}
	}
	
	/**
	 * Returns -1 when no zip base URL is known yet, -2 when a different download is running, and
	 * the tracked progress otherwise. For example, a URL already at 40 returns 40, and a newly
	 * started one usually returns 0, or 101 if its worker has already finished.
	 */
	public int downLoadZip(String url,String code,String name){
		int progress = -1;
		
		DynamicModulesOp dynamicModulesOp = DynamicModulesOp.getIntance();
		if(dynamicModulesOp.getZipUrl() != null){
			// The url argument is relative: it is appended to the base with no separator added.
			String zipUrl = dynamicModulesOp.getZipUrl() + url;
			
			Log.i("sion", "downLoadZip:url="+zipUrl + " exist="+checkZipUrlIsExist(zipUrl));
			
			if(!checkZipUrlIsExist(zipUrl)){
				
				if(downUrlList.size() == 0){
					addZipUrl(zipUrl,0);
					startDownloadZip(zipUrl,code,name);
					progress = getZipUrlProgress(zipUrl);
				}else{
					// another zip is still downloading
					progress = -2;
				}				
			}else{
				progress = getZipUrlProgress(zipUrl);
			}
			
			Log.i("sion", "progress="+progress);
		}
		
		return progress;
	}
	
	
	/**
	 * Runs the download off the calling thread; its results come back only through handler.
	 */
	private void startDownloadZip(String url,String code,String name){
		ModulesZipDownloadThread thread = new ModulesZipDownloadThread(url,code,name,handler, downloadListener);
		thread.start();
	}
	
	
	
	public class HandlerModulesZipDownload extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch(msg.what){
			// Unzips into the zip folder and then deletes the downloaded archive; an exception in
			// either step is reported as a failure instead.
			case UPDATE_SUCCESS:
				MsgEntity msgEntity1 = (MsgEntity) msg.obj;
				String zipPath = msgEntity1.fileName;
				String name1 = msgEntity1.name;
				Log.i("sino", "zipPath="+zipPath);
				try {
					ZipUtil.unZipFile(zipPath,DynamicModulesFileManager.getDynamicModulesZipDir());
					DynamicModulesFileManager.delFile(zipPath);
					
					if(MainApplication.context != null)
						Toast.makeText(MainApplication.context, name1+" 更新完成。", Toast.LENGTH_SHORT).show();
					
					EventsHandler eventshandler = EventsHandler.getIntance();
					// 101 matches the "not downloading" value of getZipUrlProgress and tells
					// listeners the download is complete.
					DynamicModuleZipDownloadProgressEvent event =  new DynamicModuleZipDownloadProgressEvent(101,null);
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
					
				} catch (Exception e) {
					e.printStackTrace();
					
					if(MainApplication.context != null)
						Toast.makeText(MainApplication.context, name1+" 更新失败。", Toast.LENGTH_SHORT).show();
					
					EventsHandler eventshandler = EventsHandler.getIntance();
					DynamicModuleZipDownloadProgressEvent event =  new DynamicModuleZipDownloadProgressEvent(UPDATE_FAIL,null);
					eventshandler.setActionEvent(event);
					eventshandler.eventHandler();
					
				}
				
				break;
			case UPDATE_FAIL:
				MsgEntity msgEntity2 = (MsgEntity) msg.obj;
				String name2 = msgEntity2.name;
				if(MainApplication.context != null)
					Toast.makeText(MainApplication.context, name2+" 更新失败。", Toast.LENGTH_SHORT).show();
				
				EventsHandler eventshandler = EventsHandler.getIntance();
				DynamicModuleZipDownloadProgressEvent event =  new DynamicModuleZipDownloadProgressEvent(UPDATE_FAIL,null);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
				
				break;
			// msg.obj is the URL and arg1 the value the listener passed as length. The entry is
			// updated before the event fires, so a downLoadZip call made from a listener sees the
			// new value.
			case UPDATEING:
				String url = (String)msg.obj;
				
				int progress = msg.arg1;
				
				changeZipUrlProgress(url,progress);
				
				eventshandler = EventsHandler.getIntance();
				event =  new DynamicModuleZipDownloadProgressEvent(progress,null);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();				
				
				break;
		    default:break;
			}
			
		}
	}
	
	/**
	 * Message payload; fileName is null on failure.
	 */
	class MsgEntity{
		public String fileName;
		public String name;
		
		public MsgEntity(String fileName ,String name){
			this.fileName = fileName;
			this.name = name;
		}
		
	}
	
	
	class ModulesZipDownloadThread extends Thread{
		private String url;
		private String name;
		private String code;
		private HandlerModulesZipDownload handler;
		
		private DownloadUtil.DownloadListener listener;
		
		public ModulesZipDownloadThread(String xmlUrl,String code,String name, HandlerModulesZipDownload handler,DownloadUtil.DownloadListener listener){
			url = xmlUrl;
			this.handler = handler;	
			this.code = code;
			this.name = name;
			
			this.listener = listener;
		}
		
		@Override
		public void run() {
			
			try{
				if(url != null){
					
					String serverFileDir = DynamicModulesFileManager.getDynamicModulesServerDir();
				    File fileDir = new File(serverFileDir);
				    if(!fileDir.exists()){
				    	fileDir.mkdirs();
				    }
				    
					// The archive is named after the module code, e.g. code "news" gives <server
					// dir>/news.zip, and any earlier file of that name is replaced by an empty
					// one.
					String fileName = serverFileDir+"/"+code+".zip";
				    File file = new File(fileName);
				    
					if(file.exists()){
						file.delete();
						file.createNewFile();	
					}else{
						file.createNewFile();	
					}
					
					// Blocks until the transfer completes or throws; progress arrives meanwhile
					// through listener.
					DownloadUtil.download(url, file, false,listener);
					
					// The entry is removed before the result is posted, so downLoadZip can start
					// another download as soon as this transfer ends, even before unpacking.
					delZipUrl(url);
					
					Message msg = new Message();
					msg.what = UPDATE_SUCCESS;
					MsgEntity msgEntity = new MsgEntity(fileName,name);
					msg.obj = msgEntity;
					handler.sendMessage(msg);		
					
				}	
			
				
			}catch(Exception e){
				e.printStackTrace();
				delZipUrl(url);
				Message msg = new Message();
				msg.what = UPDATE_FAIL;
				MsgEntity msgEntity = new MsgEntity(null,name);
				msg.obj = msgEntity;
				handler.sendMessage(msg);	
			}
			
		}
		
	}
	
	
	
	/**
	 * 下载更新进度监听
	 */
	DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
		
		// Called by DownloadUtil on the worker thread during the transfer; it only forwards the
		// values to the Handler thread as an UPDATEING message.
		@Override
		public void downloading(File downloadedFile, String url, int length) {
			
			Message msg = new Message();
			msg.what = UPDATEING;
			msg.arg1 = length;
			msg.obj=url;
			handler.sendMessage(msg);	
		}
		
		@Override
		public void downloaded(File downloadedFile,String url) {
			
		}
	};
	
	
	
}
