/*
 * Runs a countdown in a started service and reports each remaining second as a CountDownEvent
 * through EventsHandler. startCountDownServer passes the length in the TIME extra. onStartCommand
 * starts a worker thread that sleeps one second per tick and posts the count to a Handler, which
 * broadcasts it. onDestroy sets a shared volatile flag that ends the loop.
 */
package com.lorvirel.eb.common.event;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

public class CountDownServer extends Service {
	private static final int TIMESPAN = 1000;
	/**
	 * Read by worker threads on each loop pass; volatile so the write from onDestroy becomes
	 * visible to them.
	 */
	private volatile boolean stopServer  = false;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Defaults to 60 seconds when the extra is absent, and each start launches another thread.
		int time = intent.getIntExtra("TIME", 60);
		//异步调用
		TimeHandler handler = new TimeHandler();
    	TimeThread thread=new TimeThread(time,handler);
    	stopServer = false;
	    thread.start();
	    // If the process is killed, the system restarts the service and redelivers this intent.
	    return START_REDELIVER_INTENT;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopServer = true;
	}
	/**
	 * 启动倒计时服务
	 * @param context 调用服务的activity
	 * @param time 倒计时时间，以秒为单位
	 */
	public static void startCountDownServer(Context context,int time) {
		Intent intent = new Intent(context, CountDownServer.class);
	    intent.putExtra("TIME", time);
	    context.startService(intent);
	}
	
	public static void stopCountDownServer(Context context) {
		Intent intent = new Intent(context, CountDownServer.class);
	    context.stopService(intent);
	}
	
	//计时
	class TimeThread extends Thread{
		private int time;
		private TimeHandler handler;
		
		public TimeThread(int time,TimeHandler handler){
			this.time = time;
			this.handler = handler;
		}
	       	
		@Override
        public void run() {
            // For time 3 the loop sends 2, 1, 0 about one second apart. A stop during a sleep
            // still lets that tick send its message.
            while (time > 0 && !stopServer) {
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
   class TimeHandler extends Handler {
       @Override
       public void handleMessage(Message msg) {
		   super.handleMessage(msg);
		   int time = msg.what;
		   EventsHandler eventshandler = EventsHandler.getIntance();
		   CountDownEvent event = new CountDownEvent(time);
		   eventshandler.setActionEvent(event);
		   eventshandler.eventHandler();
       }
   }
}
