// Stand-in for com.easefun.polyv.cloudclass.chat.PolyvConnectStatusListener of the Polyv live SDK: told
// when the connection to the live chat changes (status: a PolyvChatManager.STATUS_* code; throwable:
// why it failed, or null).
package com.easefun.polyv.cloudclass.chat;

public interface PolyvConnectStatusListener {

	void onConnectStatusChange(int status, Throwable throwable);
}
