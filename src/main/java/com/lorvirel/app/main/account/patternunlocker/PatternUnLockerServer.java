/*
 * A started service that makes the app ask for the gesture pattern after the screen turns off.
 * onStartCommand registers a screen-off receiver, which calls PatternUnLockerShowHandler. This
 * service registers itself as that handler's listener, so each screen-off ends in
 * patternUnLockerShow. That method opens PatternUnLockerActivity only when every lock condition
 * holds. The static patternPasswordShowed flag, together with PatternUnLockerActivity.activity,
 * keeps it from opening twice; the activity resets the flag in its onDestroy. The static server
 * reference lets stopPatternUnLockerServer stop the running instance.
 */
package com.lorvirel.app.main.account.patternunlocker;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.account.entiry.User;

public class PatternUnLockerServer extends Service implements PatternUnLockerShowListener{
	private static PatternUnLockerServer server;
	public static boolean patternPasswordShowed = false; // 手势密码是否已经被打开过了
	private BroadcastReceiver myReceiver;
	private final static int TIMESPAN = 5000;
	private boolean stopServer = false; // 停止服务的标识

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		server = this;
		// onStartCommand runs on every startService call, so the old receiver is unregistered
		// first to keep only one registered.
		if (myReceiver != null) {
			this.unregisterReceiver(myReceiver);
		}
		myReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (android.content.Intent.ACTION_SCREEN_OFF.equals(action)) {
					Log.i("sino", "当按下电源键，屏幕变黑的时候");
					PatternUnLockerShowHandler.getIntance().patternUnLockerShowHandler(); // 再亮屏回到程序时先要手势解锁
				}
			}
		};

		IntentFilter filter = new IntentFilter(
				android.content.Intent.ACTION_SCREEN_OFF);
		// ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, which is why it
		// is set up here rather than declared statically.
		this.registerReceiver(myReceiver, filter);

		PatternUnLockerServerHandler mHandler = new PatternUnLockerServerHandler();
		PatternUnLockerServerThread thread = new PatternUnLockerServerThread(
				mHandler);
		thread.start();
		PatternUnLockerShowHandler.getIntance().registerListener(
				PatternUnLockerServer.this);
		// If the process is killed, the system restarts the service and redelivers the intent,
		// which re-registers the receiver and listener.
		return Service.START_REDELIVER_INTENT;
	}

	
	/**
	 * DES:满足条件时打开手势解锁界面
	 */
	@Override
	public void patternUnLockerShow() {
		Log.i("sino","patternUnLockerShow");
		try{
			User user =((MainApplication) this.getApplication()).getUser_2();
			if(user!=null){
				String lockerPsw = ApplicationSharedPreferences.getLockerPasswordNum(MainApplication.context,user.getUserId());

				// All conditions must hold: the user info state is non-zero, the lock status is 0
				// for this user, a non-empty pattern is stored, and no lock screen is alive or
				// already shown.
				if (User.getUserInfoState(user) != 0
						&& ((MainApplication) this.getApplication())
						.getApplicationSetting().getLockerStatus(this,user.getUserId()) == 0
						&& !TextUtils.isEmpty(lockerPsw)
						&& PatternUnLockerActivity.activity == null
						&& !patternPasswordShowed) {// 未打开过手势密码界面则打开
					// Set before launching so a quick second screen-off cannot open another
					// screen. It is reset on a RuntimeException so a failed launch does not block
					// later attempts, and the rethrown error ends in the outer catch, which logs
					// it.
					patternPasswordShowed = true;
					try {
						PatternUnLockerActivity.gotoPatternUnLockerActivity(MainActivity.activity, 0);
					} catch (RuntimeException e) {
						patternPasswordShowed = false;
						throw e;
					}
					
					LorviRelLog.logInfo("goto----------->PatternUnLockerActivity");
				}
			}
			
		}catch (Exception e) {
			LorviRelLog.logError("手势锁异常打开");
			e.printStackTrace();
		}
		
	}
	@SuppressLint("HandlerLeak")
	class PatternUnLockerServerHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}
	class PatternUnLockerServerThread extends Thread{
		private PatternUnLockerServerHandler handler;
		public PatternUnLockerServerThread(PatternUnLockerServerHandler handler){
			this.handler = handler;
		}
		@Override
		public void run() {
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		this.unregisterReceiver(myReceiver);
		super.onDestroy();
		stopServer = true;
		server = null;
		// Detaches this service from the show handler so screen-off events no longer call into a
		// destroyed instance.
		PatternUnLockerShowHandler.getIntance().removeListener();
	}
	
	public static void startPatternUnLockerServer(Context paramContext) {
		paramContext.startService(new Intent(paramContext,
				PatternUnLockerServer.class));
	}

	public static void stopPatternUnLockerServer(Context paramContext) {
		// Does nothing when no instance is running, since server is only set in onStartCommand and
		// cleared in onDestroy.
		if (server != null) {
			server.stopSelf();
		}
	}

}
