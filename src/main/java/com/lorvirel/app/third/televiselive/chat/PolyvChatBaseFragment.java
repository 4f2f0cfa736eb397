/*
 * A fragment base with no behavior of its own that holds two public, mutable event types: a
 * connection status with an attached throwable, and a raw chat message with its event name and
 * socket type.
 */
package com.lorvirel.app.third.televiselive.chat;

import android.support.v4.app.Fragment;

/**
 * 直播聊天页面的基类。聊天室的连接状态和收到的消息以下面两个事件类发到 PolyvChatEventBus，
 * 聊天页面从总线上接收。
 */
public class PolyvChatBaseFragment extends Fragment {

	/**
	 * 聊天室连接状态变化。
	 */
	public static class ConnectStatus {
		public int status;
		public Throwable t;

		public ConnectStatus(int status, Throwable t) {
			this.status = status;
			this.t = t;
		}
	}

	/**
	 * 聊天室收到的一条消息：message 为消息 JSON，event 为事件名，socketType 为消息类型。
	 */
	public static class EventMessage {
		public String message;
		public String event;
		public String socketType;

		public EventMessage(String message, String event, String socketType) {
			this.message = message;
			this.event = event;
			this.socketType = socketType;
		}
	}

}
