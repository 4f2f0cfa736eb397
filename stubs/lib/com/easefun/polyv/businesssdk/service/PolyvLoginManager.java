// Stand-in for com.easefun.polyv.businesssdk.service.PolyvLoginManager of the Polyv live SDK. There is
// no Polyv service to check a token with: a login with a user id, an app id and a channel or video id
// is accepted (with an empty chat domain), one without is refused through onFailure; a recorded video
// is reported as the recording of an ordinary live class (liveType 0). Answers come on the main thread.
package com.easefun.polyv.businesssdk.service;

import android.text.TextUtils;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PolyvLoginManager {

	public static Disposable checkLoginToken(String userId, String appSecret, String appId, String channelId,
			String vodId, final PolyvrResponseCallback<PolyvChatDomain> callback) {
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appId)
				|| (TextUtils.isEmpty(channelId) && TextUtils.isEmpty(vodId))) {
			return answer(callback, null, "user id, app id and a channel or video id are needed");
		}
		return answer(callback, new PolyvChatDomain(), null);
	}

	public static Disposable getPlayBackType(String vodId, final PolyvrResponseCallback<PolyvPlayBackVO> callback) {
		if (TextUtils.isEmpty(vodId)) {
			return answer(callback, null, "a video id is needed");
		}
		return answer(callback, new PolyvPlayBackVO(0), null);
	}

	/** data to onSuccess, or (data null) refusal to onFailure, on the main thread. */
	private static <T> Disposable answer(final PolyvrResponseCallback<T> callback, final T data, final String refusal) {
		return Observable.just(0).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
			@Override
			public void accept(Integer ignored) {
				if (data != null) {
					callback.onSuccess(data);
				} else {
					callback.onFailure(new PolyvResponseBean<T>(400, refusal, null));
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) {
				callback.onError(e);
			}
		});
	}
}
