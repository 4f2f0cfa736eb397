// Stand-in for com.easefun.polyv.cloudclass.chat.history.PolyvSpeakHistory of the Polyv live SDK: one
// message of a chat room's history (read from JSON with Gson; "time" in ms).
package com.easefun.polyv.cloudclass.chat.history;

public class PolyvSpeakHistory {

	private long time;

	public long getTime() {
		return time;
	}
}
