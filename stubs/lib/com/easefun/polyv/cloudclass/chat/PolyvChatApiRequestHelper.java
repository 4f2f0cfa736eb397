// Stand-in for com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper of the Polyv live SDK. There
// is no live service to ask for a channel's details: the request ends in an error (an IOException
// saying there is no live stream).
package com.easefun.polyv.cloudclass.chat;

import com.easefun.polyv.cloudclass.model.PolyvLiveClassDetailVO;

import java.io.IOException;

import io.reactivex.Observable;

public class PolyvChatApiRequestHelper {

	private static final PolyvChatApiRequestHelper INSTANCE = new PolyvChatApiRequestHelper();

	public static PolyvChatApiRequestHelper getInstance() {
		return INSTANCE;
	}

	public Observable<PolyvLiveClassDetailVO> requestLiveClassDetailApi(String channelId) {
		return Observable.error(new IOException("no live stream: no details of channel " + channelId));
	}
}
