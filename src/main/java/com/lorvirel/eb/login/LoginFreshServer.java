/*
 * Bound service that keeps the login session fresh by calling the login status endpoint on a fixed
 * interval. On bind it registers for events and starts a Timer; each tick posts a message to a
 * Handler, which sends the status request on the handler's thread. Unbinding or destruction
 * unregisters it and cancels the timer, and a LOGOUT_DISABLE_EVENT calls stopSelf.
 */
package com.lorvirel.eb.login;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.common.event.ActionEvent;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;

import java.util.Timer;
import java.util.TimerTask;

// 绑定后每隔10分钟访问一次 loginStatus 接口，保持 session 有效

@SuppressLint("HandlerLeak")
public class LoginFreshServer extends Service implements ActionEventListener{
	private final static int TIME_DELAY = 600000;// 10分钟
	/**
	 * Set on bind; until then the handler does nothing.
	 */
	private LoginFreshServer server;
	private LoginHttpPostOp loginHttpPostOp;
	Timer timer600S;
	TimerTask600S timerTask600S;
	TimerTask600SHandler timerTask600SHandler = new TimerTask600SHandler();

	/**
	 * Returns no binder, so binding only starts the refresh; the first request comes one full
	 * interval after binding, not at once.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		Log.i("sino","LoginFreshServer onBind");
		server = this;
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.registerListener(this);
		start600Timer();
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("sino","LoginFreshServer onCreate");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("sino","LoginFreshServer onUnbind");
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
		stop600Timer();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("sino","DynamicModulesUpdateServer onDestroy");
		EventsHandler eventshandler = EventsHandler.getIntance();
		eventshandler.removeListener(this);
		stop600Timer();
	}

	private void stop600Timer() {
		// Fields are nulled so that start600Timer builds fresh ones, because a cancelled Timer
		// cannot be scheduled again.
		if (timer600S != null) {
			timer600S.cancel();
			timer600S.purge();
			timer600S = null;
		}
		if (timerTask600S != null) {
			timerTask600S.cancel();
			timerTask600S = null;
		}
	}

	private void start600Timer() {
		// Stopping first makes a repeated bind replace the timer instead of running two.
		stop600Timer();
		timer600S = new Timer();
		timerTask600S = new TimerTask600S();
		timer600S.schedule(timerTask600S, TIME_DELAY, TIME_DELAY);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getEventType()) {
		case LoginEvent.LOGOUT_DISABLE_EVENT:
			stopSelf();
			break;
		default:
			break;
		}
	}

	// 计时器
	class TimerTask600S extends TimerTask {
		@Override
		public void run() {
			// The Timer runs on its own thread, so it only posts a message and leaves the request
			// to the handler.
			timerTask600SHandler.sendEmptyMessage(0);
		}
	}

	@SuppressLint("HandlerLeak")
	class TimerTask600SHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
				if (server != null) {
					loginHttpPostOp = new LoginHttpPostOp(server, server);
					loginHttpPostOp.loginStatus();
				}
		}
	}

	
}
