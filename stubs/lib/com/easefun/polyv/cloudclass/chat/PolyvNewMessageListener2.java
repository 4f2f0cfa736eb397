// Stand-in for com.easefun.polyv.cloudclass.chat.PolyvNewMessageListener2 of the Polyv live SDK: told of
// each live chat message with the kind of socket it came on.
package com.easefun.polyv.cloudclass.chat;

public interface PolyvNewMessageListener2 {

	void onNewMessage(String message, String event, String socketType);

	/** The chat manager was destroyed; no more messages come. */
	void onDestroy();
}
