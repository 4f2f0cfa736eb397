// Stand-in for com.easefun.polyv.cloudclass.chat.PolyvChatManager of the Polyv live SDK. There is no live
// chat service here: login records the user and room and then reports, on the main thread, that the
// login failed because there is no live stream; no message ever arrives, and messages sent are dropped.
package com.easefun.polyv.cloudclass.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PolyvChatManager {

	/** Status reported when the login to the chat failed. */
	public static final int STATUS_LOGINFAILED = 3;

	private static final String TAG = "PolyvChatManager";
	private static PolyvChatManager instance;

	/** Set by the app ("student", ...). */
	public String userType;
	/** Set by login. */
	public String userId;
	/** The channel id given to login. */
	public String roomId;

	private String accountId;
	private final List<PolyvConnectStatusListener> statusListeners = new ArrayList<PolyvConnectStatusListener>();
	private final List<PolyvNewMessageListener> messageListeners = new ArrayList<PolyvNewMessageListener>();
	private final List<PolyvNewMessageListener2> messageListeners2 = new ArrayList<PolyvNewMessageListener2>();

	public static synchronized PolyvChatManager getInstance() {
		if (instance == null) {
			instance = new PolyvChatManager();
		}
		return instance;
	}

	/** The Polyv account the channels belong to. */
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public synchronized void addConnectStatusListener(PolyvConnectStatusListener listener) {
		statusListeners.add(listener);
	}

	public synchronized void addNewMessageListener(PolyvNewMessageListener listener) {
		messageListeners.add(listener);
	}

	public synchronized void addNewMessageListener(PolyvNewMessageListener2 listener) {
		messageListeners2.add(listener);
	}

	public synchronized void login(String userId, String channelId, String nickName, String avatarUrl) {
		this.userId = userId;
		this.roomId = channelId;
		final List<PolyvConnectStatusListener> listeners = new ArrayList<PolyvConnectStatusListener>(statusListeners);
		final IOException reason = new IOException("no live stream: the live chat of channel " + channelId
				+ " is not available");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (PolyvConnectStatusListener listener : listeners) {
					listener.onConnectStatusChange(STATUS_LOGINFAILED, reason);
				}
			}
		});
	}

	/** Not connected, so the message is dropped; returns false. */
	public boolean sendScoketMessage(String event, Object message) {
		Log.w(TAG, "not connected, dropped " + event + ": " + message);
		return false;
	}

	/** Tells the message listeners and forgets them, the user and the room. */
	public void destroy() {
		List<PolyvNewMessageListener> listeners;
		List<PolyvNewMessageListener2> listeners2;
		synchronized (this) {
			listeners = new ArrayList<PolyvNewMessageListener>(messageListeners);
			listeners2 = new ArrayList<PolyvNewMessageListener2>(messageListeners2);
			statusListeners.clear();
			messageListeners.clear();
			messageListeners2.clear();
			userId = null;
			roomId = null;
		}
		for (PolyvNewMessageListener listener : listeners) {
			listener.onDestroy();
		}
		for (PolyvNewMessageListener2 listener : listeners2) {
			listener.onDestroy();
		}
	}
}
