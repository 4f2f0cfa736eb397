// Stand-in for com.easefun.polyv.cloudclass.net.PolyvApiManager of the Polyv live SDK. There is no live
// service here: every channel is without a live stream ("end,normal", see PolyvLiveStatusVO) and every
// chat room has no history (an empty JSON array).
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class PolyvApiManager {

	/** The state every channel is in here: no live stream, ordinary channel. */
	public static final String NO_LIVE_STREAM = "end,normal";

	private static final PolyvLiveStatusApi LIVE_STATUS = new PolyvLiveStatusApi() {
		@Override
		public Observable<PolyvLiveStatusVO> geLiveStatusJson(String channelId) {
			return Observable.just(new PolyvLiveStatusVO(NO_LIVE_STREAM));
		}
	};

	private static final PolyvApichatApi CHAT = new PolyvApichatApi() {
		@Override
		public Observable<ResponseBody> getChatHistory(String roomId, int start, int end, int order) {
			return Observable.fromCallable(new Callable<ResponseBody>() {
				@Override
				public ResponseBody call() {
					return ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), "[]");
				}
			});
		}
	};

	public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
		return LIVE_STATUS;
	}

	public static PolyvApichatApi getPolyvApichatApi() {
		return CHAT;
	}
}
