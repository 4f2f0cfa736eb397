/*
 * A started service that registers a screen-off receiver and registers itself as the listener of
 * PatternUnLockerShowHandler. On screen-off the handler calls patternUnLockerShow, which opens
 * PatternUnLockerActivity in mode 0. It does so only for a logged-in user whose lock status is 0
 * and who has a non-empty stored pattern. The static patternPasswordShowed flag, which
 * PatternUnLockerActivity.onDestroy clears, keeps repeated screen-offs from opening more than one
 * lock screen. The static server field lets stopPatternUnLockerServer stop the running instance.
 */
package com.lorvirel.eb.account.patternunlocker;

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

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.main.MainActivity;

public class PatternUnLockerServer extends Service implements PatternUnLockerShowListener {
	private boolean stopServer = false;
	private static final int TIMESPAN = 5000;
	private static PatternUnLockerServer server = null;
	public static boolean patternPasswordShowed = false;//防止弹出多个手势密码查看画面
	private BroadcastReceiver myReceiver;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		server = this;
		// onStartCommand runs on every startService call; unregistering the previous receiver
		// first keeps exactly one registered.
		if (myReceiver != null) {
			unregisterReceiver(myReceiver);
		}
		myReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				 if( Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){  
					 Log.i("sino","当按下电源键，屏幕变黑的时候");
					 PatternUnLockerShowHandler.getIntance().patternUnLockerShowHandler(); // 再亮屏回到程序时先要手势解锁
				}  
			}
		};

		registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF)); 
		
		PatternUnLockerServerHandler handler = new PatternUnLockerServerHandler();
		PatternUnLockerServerThread thread = new PatternUnLockerServerThread(
				handler);
		thread.start();
		
		PatternUnLockerShowHandler pSHandler = PatternUnLockerShowHandler.getIntance();
		pSHandler.registerListener(this);
		
		// If the process is killed, the system restarts the service and redelivers the last
		// intent, and the receiver and listener are registered again.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void patternUnLockerShow() {
		Log.i("sino", "patternUnLockerShow");
		try {
			User user = ((MainApplication)this.getApplication()).getUser_2();
	        if(user != null){
	            String lockerPass = ApplicationSharedPreferences.getLockerPasswordNum(MainApplication.context,user.getUserId());
	            if (User.getUserInfoState(user) != 0 && ((MainApplication)this.getApplication()).getApplicationSetting().getLockerStatus(this,user.getUserId()) == 0) {
	                
	                if (!TextUtils.isEmpty(lockerPass)) {
	                    // The flag is set before the start and reset if the start throws, so a
	                    // failed attempt does not block later ones.
	                    if (PatternUnLockerActivity.activity == null && !patternPasswordShowed) {
	                    	patternPasswordShowed = true;
	                        try {
	                            // If MainActivity.activity is null, building the intent throws;
	                            // the flag is reset and the outer catch logs the error.
	                            PatternUnLockerActivity.gotoPatternUnLockerActivity(MainActivity.activity, 0);
	                        } catch (RuntimeException e) {
	                            patternPasswordShowed = false;
	                            throw e;
	                        }
	                        LorviRelLog.logInfo("goto----------->PatternUnLockerActivity");
	                    }
	                }
	            }				
			}
		} catch (Exception e) {
			LorviRelLog.logError("手势锁异常打开");
			e.printStackTrace();
		}
	}

	
	class PatternUnLockerServerThread extends Thread {
		private PatternUnLockerServerHandler handler;
		
		public PatternUnLockerServerThread(PatternUnLockerServerHandler handler) {
			this.handler = handler;
		}
		
		@Override
		public void run() {
		}
	}
	
	@SuppressLint("HandlerLeak")
	class PatternUnLockerServerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
		stopServer = true;
		server = null;
		
		PatternUnLockerShowHandler pSHandler = PatternUnLockerShowHandler.getIntance();
		// The singleton handler outlives the service; clearing its listener drops its reference to
		// this instance.
		pSHandler.removeListener();
	}

	public static void startPatternUnLockerServer(Context context) {
		Intent intent = new Intent(context, PatternUnLockerServer.class);
		context.startService(intent);
	}

	public static void stopPatternUnLockerServer(Context context) {
		if (server != null) {
			// Does nothing when no instance has been started.
			server.stopSelf();
		}
	}
	
	
}
