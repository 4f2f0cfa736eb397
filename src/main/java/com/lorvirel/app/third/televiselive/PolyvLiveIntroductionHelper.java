/*
 * Builds signed requests to the live platform for a channel's introduction, detail settings and
 * paged playback list, and returns each as an Observable from a lazily created shared instance.
 * Each method reads the current time once and uses that one value both as the ts string and as
 * input to the signature, so the two always match. Each result then passes through
 * PolyvRxBaseTransformer. The introduction and detail requests are signed over the channel and
 * time only, while the playback list is also signed over its paging values.
 */
package com.lorvirel.app.third.televiselive;

import com.easefun.polyv.cloudclass.chat.PolyvChatApiRequestHelper;
import com.easefun.polyv.foundationsdk.rx.PolyvRxBaseTransformer;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.third.televiselive.request.PoliyvSignUtils;
import com.lorvirel.app.third.televiselive.request.PolyvApiManagers;
import com.lorvirel.app.third.televiselive.request.PolyvLiveClassBaseSeting;
import com.lorvirel.app.third.televiselive.request.PolyvLiveClassIntroduction;
import com.lorvirel.app.third.televiselive.request.PolyvLiveClassPlaybackList;

import io.reactivex.Observable;

public class PolyvLiveIntroductionHelper {


    private static PolyvLiveIntroductionHelper liveIntroductionHelper;

    private PolyvLiveIntroductionHelper() {
    }

    public static PolyvLiveIntroductionHelper getInstance() {
        if (liveIntroductionHelper == null) {
            synchronized (PolyvChatApiRequestHelper.class) {
                if (liveIntroductionHelper == null) {
                    liveIntroductionHelper = new PolyvLiveIntroductionHelper();
                }
            }
        }
        return liveIntroductionHelper;
    }

    /**
     * 直播介绍
     */
    public Observable<PolyvLiveClassIntroduction> requestLiveClassDetailIntroduction(String channelId) {
        // The same millisecond value feeds ts and the signature; reading the clock twice could
        // make them differ.
        long currentTimestamp = System.currentTimeMillis();
        String ts = currentTimestamp + "";
        String sign = PoliyvSignUtils.sign(channelId, currentTimestamp);
        // Sends the app id constant, the channel, the ts string and the signature, then applies
        // the SDK's base transformer to the response stream.
        return PolyvApiManagers.getPolyvLiveStatusApi().getLiveIntroduction(BaseConstant.POLY_LIVE_APPID,channelId, ts, sign)
                .compose(new PolyvRxBaseTransformer<>());
    }

    /**
     * 获取直播详情
     */
    public Observable<PolyvLiveClassBaseSeting> requestLiveClassDetailApi1(String channelId) {

        //获取当前时间戳
        long currentTimestamp = System.currentTimeMillis();
        String ts = currentTimestamp + "";
        String sign = PoliyvSignUtils.sign(channelId, currentTimestamp);
        // Same signing scheme as the introduction request, against the detail endpoint.
        return PolyvApiManagers.getPolyvLiveStatusApi().getLiveClassDetail(BaseConstant.POLY_LIVE_APPID,channelId, ts, sign)
                .compose(new PolyvRxBaseTransformer<>());
    }

    /**
     * 获取直播回放列表
     */
    public Observable<PolyvLiveClassPlaybackList> requestLivePlaybackListApi(String channelId, String pageIndex, String pageNums) {

        //获取当前时间戳
        long currentTimestamp = System.currentTimeMillis();
        String ts = currentTimestamp + "";
        // sign1 also covers pageIndex and pageNums, so the paging values sent must be exactly
        // those signed.
        String sign = PoliyvSignUtils.sign1(channelId, currentTimestamp,pageIndex,pageNums);
        // Note the order: channelId comes before the app id here, unlike the two calls above.
        return PolyvApiManagers.getPolyvLiveStatusApi().getPlaybaceList(channelId, BaseConstant.POLY_LIVE_APPID,ts, sign, pageIndex,pageNums)
                .compose(new PolyvRxBaseTransformer<>());
    }

}
