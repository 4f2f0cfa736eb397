// Stand-in for com.easefun.polyv.cloudclass.chat.event.PolyvEventHelper of the Polyv live SDK: the Gson
// the SDK reads chat events with.
package com.easefun.polyv.cloudclass.chat.event;

import com.google.gson.Gson;

public class PolyvEventHelper {

	public static final Gson gson = new Gson();
}
