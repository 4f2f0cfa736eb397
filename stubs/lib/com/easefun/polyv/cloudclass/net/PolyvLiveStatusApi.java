// Part of the stand-in for the Polyv live SDK (com.easefun.polyv.cloudclass.net): the channel state
// request that PolyvApiManager.getPolyvLiveStatusApi() answers.
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;

import io.reactivex.Observable;

public interface PolyvLiveStatusApi {

	Observable<PolyvLiveStatusVO> geLiveStatusJson(String channelId);
}
