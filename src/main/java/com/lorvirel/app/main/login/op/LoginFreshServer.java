/*
 * Bound service that asks the server for the login status every ten minutes while a client stays
 * bound. onBind registers it with EventsHandler and starts a Timer, while onUnbind and onDestroy
 * undo both. Each tick runs on the Timer thread and only posts a message; the Handler then builds
 * a LoginHttpPostOp with this service as context and listener and calls loginStatus. A
 * LOGOUT_DISABLE_EVENT delivered through actionPerformed stops the service.
 */
package com.lorvirel.app.main.login.op;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.login.event.LoginEvent;

import java.util.Timer;
import java.util.TimerTask;

// 该service用于定期检查登录状态
@SuppressLint("HandlerLeak")
public class LoginFreshServer extends Service implements ActionEventListener {
	/**
	 * Set in onBind; while it is null, timer ticks send no request.
	 */
	private LoginFreshServer server;
	private LoginHttpPostOp loginHttpPostOp;

	@Override
	public IBinder onBind(Intent intent) {
		Log.i("sino", "LoginFreshServer onBind");
		server = this;

		EventsHandler.getIntance().registerListener(this);
		start600Timer();
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Log.i("sino", "LoginFreshServer onCreate");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i("sino", "LoginFreshServer onUnbind");

		EventsHandler.getIntance().removeListener(this);
		stop600Timer();
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("sino", "DynamicModulesUpdateServer onDestroy");

		EventsHandler.getIntance().removeListener(this);
		stop600Timer();
	}

	Timer timer600S;

	/**
	 * Safe to call repeatedly because each field is checked for null and cleared, which lets
	 * onUnbind and onDestroy both call it.
	 */
	private void stop600Timer() {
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

	/**
	 * 600 * 1000 = 600000 ms, so the first check comes ten minutes after binding and the next
	 * every ten minutes after that.
	 */
	private static final int TIME_DELAY = 600 * 1000;
	TimerTask600S timerTask600S;

	private void start600Timer() {
		// Stops any earlier timer first, so a repeated bind does not leave a second timer running.
		stop600Timer();
		timer600S = new Timer();

		timerTask600S = new TimerTask600S();
		timer600S.schedule(timerTask600S, TIME_DELAY, TIME_DELAY);// 每隔600秒
	}

	/**
	 * Created during field initialisation with the no-argument Handler constructor, so it uses the
	 * Looper of the thread that constructs the service, which Android runs on the main thread.
	 */
	TimerTask600SHandler timerTask600SHandler = new TimerTask600SHandler();

	class TimerTask600SHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (server != null) {
				// A new op is built on every tick, and its status handler gets this service as
				// listener.
				loginHttpPostOp = new LoginHttpPostOp(server, server);
				loginHttpPostOp.loginStatus();
			}
		}
	}

	class TimerTask600S extends TimerTask {

		@Override
		public void run() {
			timerTask600SHandler.sendEmptyMessage(0);
		}

	}

	/**
	 * Returns at once for every other event type, so only a logout-disable event stops the
	 * service.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// 收到事件类型4505时停止服务
		if (event.getEventType() != LoginEvent.LOGOUT_DISABLE_EVENT) {
			return;
		}
		stopSelf();
	}

}
