/*
 * Runs a started Android service that requests the server address list, then waits 20 seconds
 * before the next request. onStartCommand builds one request and starts a single background
 * thread. Each reply, or null, goes to a Handler that raises an error or update event and, on
 * success, saves the new list and rebuilds IpHandler's marks. onDestroy sets the shared volatile
 * flag and interrupts the thread to end the loop.
 */
package com.lorvirel.eb.base.servicelist;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.base.event.ServiceListUpdateEvent;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.http.HttpPostOp;

@SuppressLint("HandlerLeak")
public class ServiceListUpdateServer extends Service {
	private volatile boolean stop_update = false;
	private UrlServiceListUpdateThread updateThread;

	/**
	 * Set to this service in onStartCommand and used to reach the application object for the
	 * request fields.
	 */
	private ServiceListUpdateServer server;
	/**
	 * Assigned in onStartCommand before the thread starts, so the handler can use it when a
	 * successful reply arrives.
	 */
	private IpHandler ipHandler;

	/**
	 * 20 * 1000 = 20 s between requests.
	 */
	private static final int TIMESPAN = 20 * 1000;

	public static void startServiceListUpdateServer(Context context) {
		Intent intent = new Intent(context, ServiceListUpdateServer.class);
		context.startService(intent);
	}

	public static void stopServiceListUpdateServer(Context context) {
		Intent intent = new Intent(context, ServiceListUpdateServer.class);
		context.stopService(intent);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stop_update = true;
		if (updateThread != null) {
			updateThread.interrupt();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("sino", "start ServiceListUpdateServer");
		// Only one polling thread runs at a time; later start commands reuse it.
		if (updateThread != null && updateThread.isAlive()) {
			return Service.START_REDELIVER_INTENT;
		}
		// Cleared so that a thread started after an earlier loop ended does not exit at its first
		// check.
		stop_update = false;
		ipHandler = IpHandler.getIntance();
		server = this;
		// The request holds the version read at this moment and is reused by every round. Later
		// rounds therefore still send this version after a reply has saved a newer one.
		int version = ServiceListManager.getServiceListVersion();
		ServiceListReqInfo req = new ServiceListReqInfo(
				((MainApplication) server.getApplication()).getPackageName(),
				version, ((MainApplication) server.getApplication())
						.getAppEnvironment().platform);
		// Created on the thread running onStartCommand, so handleMessage runs on that thread's
		// looper.
		UrlServiceListUpdateHandler keepAliveHandler = new UrlServiceListUpdateHandler();
		UrlServiceListUpdateThread keepAliveThread = new UrlServiceListUpdateThread();
		keepAliveThread.setHandler(keepAliveHandler);
		keepAliveThread.setServiceListReqInfo(req);
		keepAliveThread.start();
		updateThread = keepAliveThread;
		return Service.START_REDELIVER_INTENT;
	}

	class UrlServiceListUpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ServiceListRspInfo keepAliveRspInfo = (ServiceListRspInfo) msg.obj;
			EventsHandler handler = EventsHandler.getIntance();
			// null (no reply at all) or a reply with a non-zero error, such as the parser's 3, is
			// reported as ErrorEvent(2) and keeps the stored list.
			if (keepAliveRspInfo == null || keepAliveRspInfo.error != 0) {
				handler.setActionEvent(new ErrorEvent(2, null));
				handler.eventHandler();
			} else {
				// The update event fires before the new version and addresses are saved and before
				// IpHandler is rebuilt.
				handler.setActionEvent(new ServiceListUpdateEvent(true));
				handler.eventHandler();
				ServiceListManager
						.updateServiceList(keepAliveRspInfo.version,
								keepAliveRspInfo.list);
				// Rebuilds the marks against the just-saved list. The current address stays
				// current if it is still listed; otherwise the first address becomes current and
				// is saved.
				ipHandler.updateIpStatusList();
			}
		}
	}

	class UrlServiceListUpdateThread extends Thread {
		private ServiceListReqInfo req;
		private UrlServiceListUpdateHandler handler;

		public void setHandler(UrlServiceListUpdateHandler handler) {
			this.handler = handler;
		}

		public void setServiceListReqInfo(ServiceListReqInfo req) {
			this.req = req;
		}

		@Override
		public void run() {
			ServiceListRspInfo rspinfo;
			// An interrupt during either sleep sets stop_update, which ends the loop at the next
			// check.
			while (!stop_update) {
				rspinfo = null;
				try {
					rspinfo = httpPostSendServiceListUpdateReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Every round, with or without a reply, waits TIMESPAN before the next request.
				if (rspinfo != null) {
					Message msg = new Message();
					msg.obj = rspinfo;
					handler.sendMessage(msg);
					try {
						Thread.sleep(TIMESPAN);
					} catch (InterruptedException e) {
						stop_update = true;
						e.printStackTrace();
					}
				} else {
					Message msg = new Message();
					msg.obj = rspinfo;
					handler.sendMessage(msg);
					try {
						Thread.sleep(TIMESPAN);
					} catch (InterruptedException e) {
						stop_update = true;
					}
				}

			}
		}
	}

	/**
	 * Serializes req, posts it through HttpPostOp with null and true as the other arguments, and
	 * parses the reply content. Returns null when the content is null. Exceptions from the post
	 * reach the thread loop, which catches them and sends null.
	 */
	public ServiceListRspInfo httpPostSendServiceListUpdateReq(
			ServiceListReqInfo req) {
		String reqJson = ServiceListReqInfo.getJson(this, req);
		String rspJson = HttpPostOp.httpPostSendMsgReq(reqJson, null, true).content;
		ServiceListRspInfo rspInfo = null;
		if (rspJson != null) {
			rspInfo = ServiceListRspInfo.parseJson(rspJson);
		}
		return rspInfo;
	}
}
