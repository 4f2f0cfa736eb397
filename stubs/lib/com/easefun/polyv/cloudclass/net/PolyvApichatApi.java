// Part of the stand-in for the Polyv live SDK (com.easefun.polyv.cloudclass.net): the chat history
// request that PolyvApiManager.getPolyvApichatApi() answers.
package com.easefun.polyv.cloudclass.net;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PolyvApichatApi {

	/** A JSON array of messages of room, page by page (start, end), newest first when order is 1. */
	Observable<ResponseBody> getChatHistory(String roomId, int start, int end, int order);
}
