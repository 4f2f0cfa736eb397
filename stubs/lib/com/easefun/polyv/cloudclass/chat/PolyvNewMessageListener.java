// Stand-in for com.easefun.polyv.cloudclass.chat.PolyvNewMessageListener of the Polyv live SDK: told of
// each live chat message (its JSON text and event name).
package com.easefun.polyv.cloudclass.chat;

public interface PolyvNewMessageListener {

	void onNewMessage(String message, String event);

	/** The chat manager was destroyed; no more messages come. */
	void onDestroy();
}
