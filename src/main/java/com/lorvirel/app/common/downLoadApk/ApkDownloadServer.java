/*
 * Android service that downloads an updated APK of this app, shows progress in a notification and
 * then opens the system installer. startApkDownloadService passes the URL as the "url" extra.
 * onStartCommand reuses an earlier download if it is a valid package; otherwise it starts
 * AppUpgradeThread, which writes the file to the download path through DownloadUtil. The listener
 * and the thread report the outcome to mHandler, which updates the notification and either
 * installs the file or deletes it. checkApkFile accepts a file only when its package name and
 * signing certificates match the installed app.
 */
package com.lorvirel.app.common.downLoadApk;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lorvirel.app.R;
import com.lorvirel.app.common.save.file.FileManager;
import com.lorvirel.app.common.utils.DownloadUtil;
import com.lorvirel.app.common.utils.LorviRelLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@SuppressLint("HandlerLeak")
public class ApkDownloadServer extends Service {

	private String mDownloadUrl = null;
	private static final int DOWNLOAD_FAIL =  - 1;
	private static final int DOWNLOAD_SUCCESS = 0;

	private NotificationManager updateNotificationManager = null;
	private NotificationCompat.Builder builder = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;

	private File destDir = null;
	private File destFile = null;

	/**
	 * Used as the notification channel id on Android O and later, and set on the builder on all
	 * versions; name is the channel's user-visible name.
	 */
	String id = "lorvirel.com";

	String name = "E动生命下载";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent returns early. A non-null intent has its extras read without a null check,
		// so it must carry extras, as startApkDownloadService ensures.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			mDownloadUrl = bundle.getString("url");
			LorviRelLog.logInfo("mDownloadUrl=" + mDownloadUrl);
		} else {
			return super.onStartCommand(intent, flags, startId);
		}

		// Without mounted external storage there is nowhere to write the APK, so only a toast is
		// shown and nothing is downloaded.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getApplicationContext(), "无外部存储空间", Toast.LENGTH_LONG).show();
			return super.onStartCommand(intent, flags, startId);
		}
		destDir = new File(FileManager.getDownloadPath());
		// A file left by an earlier run is installed directly, without downloading again, but only
		// when checkApkFile confirms it is this app's package with the same signatures.
		if (destDir.exists()) {
			File file = new File(FileManager.getDownLoadAppFilePath());
			if (file.exists() && file.isFile() && checkApkFile(file.getPath())) {
				install(file);
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
		}
		// Every notify call in this class uses notification id 0, so each progress, failure or
		// success update replaces the same notification.
		updateNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(id, name,
					NotificationManager.IMPORTANCE_LOW);
			updateNotificationManager.createNotificationChannel(notificationChannel);
		}
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle("开始下载");
		builder.setContentText("E动生命");
		builder.setChannelId(id);
		// The bar runs from 0 to 100; the listener's downloading callback moves it forward later.
		builder.setProgress(100, 0, false);
		updateNotificationManager.notify(0, builder.build());

		new AppUpgradeThread().start();

		return super.onStartCommand(intent, flags, startId);
	}

	class AppUpgradeThread extends Thread {
		@Override
		public void run() {
			if (destDir == null) {
				destDir = new File(FileManager.getDownloadPath());
			}
			// If the directory neither exists nor can be created, no download is attempted and the
			// service just stops.
			if ((destDir.exists() || destDir.mkdirs())) {
				destFile = new File(FileManager.getDownLoadAppFilePath());
				// Any old file is deleted first so the download starts with an empty target.
				if (destFile.exists() && destFile.isFile()) {
					delFile(destFile);
				}
				try {
					DownloadUtil.download(mDownloadUrl, destFile, false, downloadListener);
				} catch (Exception e) {
					Message message = mHandler.obtainMessage();
					message.what = DOWNLOAD_FAIL;
					mHandler.sendMessage(message);
					e.printStackTrace();
				}

			}
			stopSelf();
		}
	}

	/**
	 * Parses the archive together with its signing certificates. A null result, a different
	 * package name or any exception gives false, so only an APK of this same package, signed like
	 * the installed copy, is accepted.
	 */
	public boolean checkApkFile(String filePath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
			if (info != null && getPackageName().equals(info.packageName)) {
				PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
				return hasSameSignatures(info.signatures, installed.signatures);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Compares the certificates as sets, so order does not matter but counts must match. Null or
	 * empty arrays are rejected, so an unsigned archive never passes. Example: archive {A,B} and
	 * installed {B,A} match, while archive {A} and installed {A,B} do not.
	 */
	private static boolean hasSameSignatures(Signature[] archive, Signature[] installed) {
		if (archive == null || installed == null || archive.length == 0 || archive.length != installed.length) {
			return false;
		}
		return new HashSet<Signature>(Arrays.asList(archive)).equals(new HashSet<Signature>(Arrays.asList(installed)));
	}

	/**
	 * On Android O and later, appInstall may open the settings screen for unknown-source installs;
	 * returning from it does not stop the install intent below from being started.
	 */
	public void install(File file) {
		appInstall(this);
		try {
			if (!file.exists()) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri data;
			if (Build.VERSION.SDK_INT >= 24) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				data = FileProvider.getUriForFile(getApplicationContext(), "com.lorvirel.app.fileprovider", file);
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				data = Uri.parse("file://" + file.toString());
			}
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			this.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	private DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {

		@Override
		public void downloading(File downloadedFile, String url, int fileSize) {
			builder.setContentTitle("正在下载");
			builder.setProgress(100, fileSize, false);
			updateNotificationManager.notify(0, builder.build());
		}

		@Override
		public void downloaded(File downloadedFile, String url) {
			// DOWNLOAD_SUCCESS is posted only if the file exists and passes checkApkFile. Otherwise
			// DOWNLOAD_FAIL is posted.
			stopSelf();
			Message message = mHandler.obtainMessage();
			message.what = DOWNLOAD_FAIL;
			// Checking the finished file keeps a truncated or foreign file from being reported as
			// a success.
			if (destFile.exists() && destFile.isFile()) {
				if (checkApkFile(destFile.getPath())) {
					message.what = DOWNLOAD_SUCCESS;
				}
			}
			mHandler.sendMessage(message);
		}
	};

	/**
	 * Created with the no-argument Handler constructor while the service is constructed on the
	 * main thread. Messages posted from AppUpgradeThread are therefore handled on the main thread,
	 * where the toasts and notification updates run.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_FAIL:
				// Removes any partial file so that a later start downloads again instead of
				// finding it.
				delFile(destFile);
				Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
				builder.setContentTitle("下载失败");
				updateNotificationManager.notify(0, builder.build());
				break;
			case DOWNLOAD_SUCCESS:
				Toast.makeText(getApplicationContext(), "下载成功", Toast.LENGTH_LONG).show();
				// Tapping the notification opens the installer on the file, and install is also
				// started at once below.
				Uri path = Uri.fromFile(destFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent.getActivity(ApkDownloadServer.this, 0, intent, 0);
				builder.setContentIntent(updatePendingIntent);
				builder.setDefaults(Notification.DEFAULT_SOUND);

				builder.setContentTitle("下载完成,点击安装!");

				updateNotificationManager.notify(0, builder.build());
				install(destFile);
				break;
			}
		}
	};

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void startInstallPermissionSettingActivity(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private boolean isHasInstallPermissionWithO(Context context) {
		if (context == null) {
			return false;
		}
		return context.getPackageManager().canRequestPackageInstalls();
	}

	/**
	 * Does nothing below Android O. On O and later, if this app may not request installs, it sends
	 * the user to the settings screen.
	 */
	private void appInstall(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean hasInstallPermission;
			hasInstallPermission = isHasInstallPermissionWithO(context);
			if (!hasInstallPermission) {
				startInstallPermissionSettingActivity(context);
				return;
			}
		}
	}

	/**
	 * Deletes only regular files and ignores the delete result; null or missing files are skipped.
	 */
	public void delFile(File file) {
		if (file != null) {
			if (file.exists()) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * The "url" extra key must match the one read in onStartCommand.
	 */
	public static void startApkDownloadService(Context context, String url) {
		Intent intent = new Intent(context, ApkDownloadServer.class);
		intent.putExtra("url", url);
		context.startService(intent);
	}

	public static void stopApkDownloadService(Context context) {
		Intent intent = new Intent(context, ApkDownloadServer.class);
		context.stopService(intent);
	}

}
