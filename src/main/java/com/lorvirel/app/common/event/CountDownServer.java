/*
 * Android service that counts down from a start value once per second and broadcasts each
 * remaining value as a CountDownEvent. startCountDownServer passes the start value as the TIME
 * extra, and onStartCommand starts a TimeThread that sleeps and posts each value to a TimeHandler.
 * The TimeHandler is created in onStartCommand, so it runs on the main thread and hands each event
 * to the EventsHandler singleton. The volatile stopServer flag is set by onDestroy and shared by
 * every thread this service starts, so one stop ends them all.
 */
package com.lorvirel.app.common.event;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/******************************************************************************************** 
 * 
 * 倒计时器
 *
 ********************************************************************************************/
public class CountDownServer extends Service {
	
	private static final int TIMESPAN = 1000;
	private volatile boolean stopServer = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Defaults to 60 when the extra is absent.
		int time = intent.getIntExtra("TIME", 60);
		TimeHandler handler = new TimeHandler();
		TimeThread thread = new TimeThread(time,handler);
		stopServer = false;
		thread.start();
		
		// If the process is killed, the system restarts the service with the same intent, which
		// begins the countdown again from the original value.
		return Service.START_REDELIVER_INTENT;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopServer = true;
	}
	
	public static void startCountDownServer(Context context,int time){
		Intent countDownServer = new Intent(context, CountDownServer.class);
		countDownServer.putExtra("TIME", time);
		context.startService(countDownServer);
	}
	
	public static void stopCountDownServer(Context context){
		Intent countDownServer = new Intent(context, CountDownServer.class);
		context.stopService(countDownServer);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	class TimeThread extends Thread{
		private int time;
		private TimeHandler handler;
		
		public TimeThread(int time, TimeHandler handler){
			this.time = time;
			this.handler = handler;
		}
		
		@Override
		public void run() {
			// The value is decremented before sleeping, so a start of 3 posts 2, 1 and 0 at about
			// one-second intervals. The flag is checked only before each sleep, so one more value
			// can still arrive after onDestroy.
			while(time > 0 && !stopServer){
				time--;
				try {
					Thread.sleep(TIMESPAN);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(time);
			}
		}	
	}
	
	
	@SuppressLint("HandlerLeak")
	class TimeHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int time = msg.what;
			
			EventsHandler handler = EventsHandler.getIntance();
			handler.setActionEvent(new CountDownEvent(time));
			handler.eventHandler();
		}
	}
}
