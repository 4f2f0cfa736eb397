/*
 * Downloads an update APK from the URL in the start intent's "url" extra and hands it to the
 * system installer. onStartCommand first installs an existing file at the download path if its
 * certificates match the installed app; otherwise it posts a 0% notification and starts
 * AppUpgradeThread, which runs DownloadUtil.download with downloadListener. The listener refreshes
 * notification 0 with progress and, once done, verifies the file and sends DOWNLOAD_SUCCESS or
 * DOWNLOAD_FAIL to mHandler, which shows a toast, updates the notification and on success starts
 * the install. destFile and the notification fields are shared by the thread, the listener and
 * mHandler.
 */
package com.lorvirel.eb.base.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.eb.common.file.FileManager;
import com.lorvirel.eb.common.util.DownloadUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@SuppressLint("HandlerLeak")
public class ApkDownloadServer extends Service{

	private String mDownloadUrl = null;
	
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	private File destDir = null;
	/**
	 * Assigned only in AppUpgradeThread; the reuse check in onStartCommand works on its own local
	 * File, while the listener and mHandler read this field.
	 */
	private File destFile =null;
	
	// 下载状态
	private final static int DOWNLOAD_FAIL = -1;
	private final static int DOWNLOAD_SUCCESS = 0;
	
	public static final int APP_VERSION_LATEST=0;
	public static final int APP_VERSION_OLDER=1;
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			// Failure removes the downloaded file so a later start finds nothing to reuse.
			case DOWNLOAD_FAIL:
							
				delFile(destFile);
				Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG)
						.show();
				// recoverBuilder rebuilds from the current notification, keeping its icon while
				// replacing title and text; a null content intent makes the failure notice do
				// nothing when tapped.
				updateNotification = Notification.Builder.recoverBuilder(ApkDownloadServer.this, updateNotification).setContentTitle("示例应用").setContentText("下载失败").setContentIntent(null).build();
				updateNotificationManager.notify(0, updateNotification);
				break;
			case DOWNLOAD_SUCCESS:
				Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_LONG)
						.show();

				// Android 7 起 file:// 地址不能交给其他应用, 经清单里的 FileProvider 交出
				Uri uri = FileProvider.getUriForFile(ApkDownloadServer.this, "com.lorvirel.app.fileprovider", destFile);
				Intent installIntent = new Intent(Intent.ACTION_VIEW);
				installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				installIntent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				// Tapping the finished notification opens the same installer view that
				// install(destFile) launches right below.
				updatePendingIntent = PendingIntent.getActivity(ApkDownloadServer.this, 0,
						installIntent, PendingIntent.FLAG_IMMUTABLE);
				updateNotification.defaults = Notification.DEFAULT_SOUND;
				updateNotification = Notification.Builder.recoverBuilder(ApkDownloadServer.this, updateNotification).setContentTitle("示例应用")
						.setContentText("下载完成,点击安装。").setContentIntent(updatePendingIntent).build();
				updateNotificationManager.notify(0, updateNotification);
				install(destFile);
				
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// Expects the "url" extra put by startApkDownloadService.
			mDownloadUrl = intent.getExtras().getString("url");
			Log.i("sino", "mDownloadUrl="+mDownloadUrl);
			
			// Without mounted external storage only a toast is shown and no download starts.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				Toast.makeText(getApplicationContext(), "无外部存储空间",
						Toast.LENGTH_LONG).show();
				return super.onStartCommand(intent, flags, startId);
			}
			
			destDir = new File(FileManager.getDownloadPath());
			
			// 已下载过完整的安装包则直接安装
			if(destDir.exists()){
				File destFile = new File(FileManager.getDownLoadAppFilePath());
				if(destFile.exists()&&destFile.isFile()){
					// Reuse needs the archive's certificates to equal the installed app's;
					// otherwise the file stays and AppUpgradeThread deletes and downloads it
					// again.
					if(checkApkFile(destFile.getPath())){
						install(destFile);
						stopSelf();
						return super.onStartCommand(intent, flags, startId);
					} 
				} 
			}
			
			// "notification" is the value of Context.NOTIFICATION_SERVICE.
			updateNotificationManager = (NotificationManager) getSystemService("notification"); 
			updateNotification = new Notification();
			// 设置下载过程中，状态栏的图标
			updateNotification.icon = R.drawable.ic_launcher;
			// 设置下载过程中，状态栏的标题
			updateNotification.tickerText = "开始下载";
			// Progress, success and failure all use notification id 0, so each update replaces
			// this one entry.
			updateNotification = Notification.Builder.recoverBuilder(this, updateNotification).setContentTitle("示例应用").setContentText("0%").build();
			// 用updateNotificationManager的notify方法通知用户生成标题栏消息通知
			updateNotificationManager.notify(0, updateNotification);
			
			new AppUpgradeThread().start();//开始下载
			
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * True only when the file parses as a package archive and its certificates match the installed
	 * app; any exception counts as false.
	 */
	public boolean checkApkFile(String apkFilePath) {  
          boolean result = false;  
          try {  
               PackageManager pManager = getPackageManager();  
               PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFilePath,
                         PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);  
               if (pInfo == null) {  
                    result = false;  
               } else {  
                    result = hasInstalledAppSignatures(pManager, pInfo);  
               }  
          } catch (Exception e) {  
               result = false;  
               e.printStackTrace();  
          }  
          return result;  
	}
	
	/**
	 * Compares as sets, so order and duplicates do not matter: certificates [A,B] and [B,A] match,
	 * [A] and [A,B] do not. An empty or missing array on either side is a mismatch.
	 */
	private boolean hasInstalledAppSignatures(PackageManager pManager, PackageInfo archiveInfo)
			throws PackageManager.NameNotFoundException {
		Signature[] archiveSignatures = archiveInfo.signatures;
		if (archiveSignatures == null || archiveSignatures.length == 0) {
			return false;
		}
		PackageInfo installedInfo = pManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		Signature[] installedSignatures = installedInfo.signatures;
		if (installedSignatures == null || installedSignatures.length == 0) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(installedSignatures))
				.equals(new HashSet<Signature>(Arrays.asList(archiveSignatures)));
	}
	
	public void install(File apkFile) {
		Uri uri = FileProvider.getUriForFile(this, "com.lorvirel.app.fileprovider", apkFile);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed to start an activity from a Service context; the read grant lets the
		// installer open the content URI.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	
	
	
	class AppUpgradeThread extends Thread {
		@Override
		public void run() {
			
			if(destDir==null)
				destDir = new File(FileManager.getDownloadPath());
			
			// If the directory cannot be created the service stops without sending a message, so
			// no failure toast or notification appears.
			if (!destDir.exists() && !destDir.mkdirs()) {
				stopSelf();
				return ;
			}
			
			destFile = new File(FileManager.getDownLoadAppFilePath());
			
			// An older file at the fixed path is deleted so the download writes a new one.
			if(destFile.exists()&&destFile.isFile()){
				delFile(destFile);
			}
			
			
			try {
				
				
				DownloadUtil.download(mDownloadUrl, destFile, false, 
						downloadListener);
				
			} catch (Exception e) {
				// 下载失败

				Log.i("sino", "DOWNLOAD_FAIL");
				// Any exception from download becomes DOWNLOAD_FAIL, handled on mHandler, which
				// deletes destFile.
				Message msg = mHandler.obtainMessage();
				msg.what = DOWNLOAD_FAIL;
				mHandler.sendMessage(msg);

				e.printStackTrace();
			}

			stopSelf();
		}
	}

	
	private DownloadUtil.DownloadListener downloadListener=new DownloadUtil.DownloadListener() {
		
		@Override
		public void downloading(File downloadedFile, String url, int progress) {
			// Each callback rebuilds notification 0 with the percentage text, e.g. progress 42
			// shows "42%".
			updateNotification = Notification.Builder.recoverBuilder(
					ApkDownloadServer.this, updateNotification).setContentTitle("正在下载").setContentText(new StringBuilder().append(progress).append("%")
							.toString()).setContentIntent(updatePendingIntent).build();
			updateNotificationManager.notify(0, updateNotification);
		}
		
		@Override
		public void downloaded(File downloadedFile, String url) {
			stopSelf();
			// A finished download counts as a failure unless the file exists and passes
			// checkApkFile, so an archive with other certificates is deleted through
			// DOWNLOAD_FAIL.
			if(destFile.exists()&&destFile.isFile()){
				if(checkApkFile(destFile.getPath())){
					
					Message msg = mHandler.obtainMessage();
					msg.what = DOWNLOAD_SUCCESS;
					mHandler.sendMessage(msg);
					return;
					
				} 
			} 
			mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		}
	};
	
	/**
	 * Null, missing paths and directories are ignored; the result of delete is not checked.
	 */
	public void delFile(File apkFile){
		if(apkFile!=null&&apkFile.exists()&&apkFile.isFile()){
			apkFile.delete();
		}
	}
	
	public static void startApkDownloadService(Context context, String url){
		Intent intent = new Intent(context,
				ApkDownloadServer.class);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	public static void stopApkDownloadService(Context context){
		Intent intent = new Intent(context,
				ApkDownloadServer.class);
		context.stopService(intent);
	}
	
}
