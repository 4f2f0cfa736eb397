/*
 * Runs a started Android service whose single background thread posts a keep-alive request, hands
 * the parsed reply (or null) to a Handler, then sleeps 75 seconds. onStartCommand creates the
 * thread only when none is alive. The loop and onDestroy share the volatile stopServer flag, and
 * onDestroy also interrupts the thread so a pending sleep ends at once.
 */
package com.lorvirel.eb.base.keepalive;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lorvirel.eb.common.http.HttpPostOp;

public class KeepAliveServer extends Service {
	private volatile boolean stopServer = false;
	private UrlKeepAliveThread keepAliveThread;

	/**
	 * Pause in milliseconds after each round before the next post: 75000 ms = 75 s.
	 */
	private static final int TIMESPAN = 75000;

	public static void startKeepAliveServer(Context context) {
		Intent intent = new Intent(context, KeepAliveServer.class);
		context.startService(intent);
	}

	public static void stopKeepAliveServer(Context context) {
		Intent intent = new Intent(context, KeepAliveServer.class);
		context.stopService(intent);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loop reads this only at the top of each pass, so one in-flight post can still
		// finish after destroy; the interrupt ends the sleep.
		stopServer = true;
		if (keepAliveThread != null) {
			keepAliveThread.interrupt();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only one keep-alive thread runs at a time; later start commands reuse it.
		if (keepAliveThread != null && keepAliveThread.isAlive()) {
			return Service.START_REDELIVER_INTENT;
		}
		// The request carries empty lac and smsId, and this one object is reused for every round.
		KeepAliveReqInfo keepAliveReqInfo = new KeepAliveReqInfo("", "");
		UrlKeepAliveHandler keepAliveHandler = new UrlKeepAliveHandler();
		// The local name shadows the field. The field is assigned only after start(), and the
		// isAlive check above then reads it.
		UrlKeepAliveThread keepAliveThread = new UrlKeepAliveThread();
		keepAliveThread.setHandler(keepAliveHandler);
		keepAliveThread.setKeepAliveReqInfo(keepAliveReqInfo);
		keepAliveThread.start();
		this.keepAliveThread = keepAliveThread;
		return Service.START_REDELIVER_INTENT;
	}

	@SuppressLint("HandlerLeak")
	class UrlKeepAliveHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			KeepAliveRspInfo keepAliveRspInfo = (KeepAliveRspInfo) msg.obj;
		}
	}

	class UrlKeepAliveThread extends Thread {
		private KeepAliveReqInfo req;
		private UrlKeepAliveHandler handler;

		public void setHandler(UrlKeepAliveHandler handler) {
			this.handler = handler;
		}

		public void setKeepAliveReqInfo(KeepAliveReqInfo req) {
			this.req = req;
		}

		@Override
		public void run() {
			KeepAliveRspInfo rspinfo;
			// Each pass posts, sends the reply to the handler, then sleeps. The reply is null when
			// the post threw or returned no content. An interrupt during the sleep sets
			// stopServer, so the loop exits at the next check.
			while (!stopServer) {
				rspinfo = null;
				try {
					rspinfo = httpPostSendKeepAliveReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Message msg = new Message();
				msg.obj = rspinfo;
				handler.sendMessage(msg);
				try {
					Thread.sleep(TIMESPAN);
				} catch (InterruptedException e) {
					e.printStackTrace();
					stopServer = true;
				}
			}
		}
	}

	/**
	 * Serializes req, posts it through HttpPostOp with null and true as the other arguments, and
	 * parses the reply content. Returns null when the content is null. Exceptions from the post
	 * reach the caller, which the thread loop catches.
	 */
	public KeepAliveRspInfo httpPostSendKeepAliveReq(KeepAliveReqInfo req) {
		String reqJson = KeepAliveReqInfo.getJson(this, req);
		String rspJson = HttpPostOp.httpPostSendMsgReq(reqJson, null, true).content;
		KeepAliveRspInfo rspInfo = null;
		if (rspJson != null) {
			rspInfo = KeepAliveRspInfo.parseJson(rspJson);
		}
		return rspInfo;
	}
}
