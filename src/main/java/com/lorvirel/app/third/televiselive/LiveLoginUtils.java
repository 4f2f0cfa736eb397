/*
 * Checks a live-platform login token, sets up the link-mic, live and VOD SDK clients with app
 * credentials, and then opens the player screen or the in-class test screen. checkToken passes the
 * token result on to one of two lookups. When isJumpToList is true it runs a playback-type lookup,
 * otherwise a live-status lookup, and the result sets the flag passed to
 * PolyvCloudClassHomeActivity. checkTokenForInClass skips any status lookup and goes straight to
 * the in-class test screen. Each callback's failure and error paths only show a long toast with
 * the message. The latest subscriptions are kept in the two public Disposable fields so callers
 * can cancel them.
 */
package com.lorvirel.app.third.televiselive;

import android.text.TextUtils;

import com.easefun.polyv.businesssdk.PolyvChatDomainManager;
import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.model.video.PolyvPlayBackVO;
import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.ToastUtils;
import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.MainActivity;
import com.lorvirel.app.main.homepage.exclusive.InClassTestExclusiveActivity;
import com.lorvirel.app.main.versionswitch.MainVersionActivity;

import io.reactivex.disposables.Disposable;

/**
 * 进入 PolyvCloudClassHomeActivity 之前手动完成直播的登录验证，
 * 验证通过后再跳转到 PolyvCloudClassHomeActivity 界面进行sdk的加载和播放。
 */
public class LiveLoginUtils {

    /**
     * Lazily created shared instance. The class has no fields that hold per-call data.
     */
    private static LiveLoginUtils instance;

    /**
     * Checks for null once without the lock and again inside the class lock, so two threads
     * calling this the first time create only one instance.
     */
    public static LiveLoginUtils getInstance() {
        if (instance == null) {
            synchronized (LiveLoginUtils.class) {
                if (instance == null) {
                    instance = new LiveLoginUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the subscription of the most recent token check. Each checkToken or
     * checkTokenForInClass call overwrites it, so only the last one can be disposed through this
     * field.
     */
    public Disposable getTokenDisposable;
    /**
     * Holds the subscription of the most recent status lookup, live or playback. It is overwritten
     * the same way as getTokenDisposable.
     */
    public Disposable verifyDispose;

    private LiveLoginUtils() {
    }

    /**
     * 这里的流程：验证 Token - 验证频道号类型(直播 or 回放) - 跳转播放界面
     */
    public void checkToken(final String userId, final String userSecret, final String channelId, final String vodId, final String appId, final boolean isJumpToList, final String liveKey, final int pageType, final String mainTitle) {
        // Argument order differs from this method's parameters: appId comes before channelId here.
        getTokenDisposable = PolyvLoginManager.checkLoginToken(userId, userSecret, appId, channelId, vodId, new PolyvrResponseCallback<PolyvChatDomain>() {
            @Override
            public void onSuccess(PolyvChatDomain chatDomain) {
                // The appId picks the secret. Only an exact match with POLY_LIVE_APPID_new uses
                // the _new secret, and any other id uses POLY_LIVE_APPSECREET. The same secret
                // goes to all three SDK clients so they stay consistent.
                if(appId.equals(BaseConstant.POLY_LIVE_APPID_new)){
                    //初始化连麦sdk
                    PolyvLinkMicClient.getInstance().setAppIdSecret(appId, BaseConstant.POLY_LIVE_APPSECREET_new);
                    //初始化直播sdk
                    PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, BaseConstant.POLY_LIVE_APPSECREET_new);
                    PolyvVodSDKClient.getInstance().initConfig(appId, BaseConstant.POLY_LIVE_APPSECREET_new);
                }else {
                    //初始化连麦sdk
                    PolyvLinkMicClient.getInstance().setAppIdSecret(appId, BaseConstant.POLY_LIVE_APPSECREET);
                    //初始化直播sdk
                    PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, BaseConstant.POLY_LIVE_APPSECREET);
                    PolyvVodSDKClient.getInstance().initConfig(appId, BaseConstant.POLY_LIVE_APPSECREET);
                }
                // Each SDK client is set up above before either lookup starts, so the opened
                // screen finds them configured.
                if (isJumpToList) {
                    requestPlayBackStatus(userId, vodId, channelId, liveKey, pageType);
                } else {
                    requestLiveStatus(userId, channelId, liveKey, pageType, mainTitle);
                    // The chat domain from the token check is stored only on the live path. The
                    // playback path leaves it unchanged.
                    PolyvChatDomainManager.getInstance().setChatDomain(chatDomain);
                }
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                // The base handling runs first, then the server's message is shown. No lookup or
                // navigation follows a failed check.
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showLong(e.getMessage());
            }
        });
    }


    /**
     * 课程详情界面，点击进行课堂测评时跳转到课堂测评界面
     */
    public void checkTokenForInClass(final String userId, final String userSecret, final String channelId, final String vodId, final String appId) {
        // Unlike checkToken, this passes the caller's userSecret as the app secret to every SDK
        // client, not a BaseConstant secret.
        getTokenDisposable = PolyvLoginManager.checkLoginToken(userId, userSecret, appId, channelId, vodId, new PolyvrResponseCallback<PolyvChatDomain>() {
            @Override
            public void onSuccess(PolyvChatDomain chatDomain) {
                //初始化连麦sdk
                PolyvLinkMicClient.getInstance().setAppIdSecret(appId, userSecret);
                //初始化直播sdk
                PolyvLiveSDKClient.getInstance().setAppIdSecret(appId, userSecret);
                PolyvVodSDKClient.getInstance().initConfig(appId, userSecret);
                // No status lookup here. A successful token check opens the test screen directly.
                startInClassTestExclusiveActivity(channelId, userId);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showLong(e.getMessage());
            }
        });
    }



    /**
     * 课程详情界面，点击进行课堂测评时跳转到课堂测评界面
     */
    private void requestLiveStatusForInClass(final String channelId, final String userId) {

        verifyDispose = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onSuccess(PolyvLiveStatusVO liveStatusVo) {
                        boolean isAlone = "alone".equals(liveStatusVo.getData().split(",")[1]) ? true : false;
                        startInClassTestExclusiveActivity(channelId, userId);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                        super.onFailure(responseBean);
                        ToastUtils.showLong(responseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }




    /**
     * Asks for the channel's live status and opens the live player with a stream-type flag taken
     * from the reply.
     */
    private void requestLiveStatus(final String userId, final String channelId, final String liveKey, final int pageType, final String mainTitle) {
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO liveStatusVo) {
                // Expects comma-separated data with the stream type in the second field. For
                // example, "x,alone" gives true, and any other second value gives false.
                boolean isAloneType = "alone".equals(liveStatusVo.getData().split(",")[1]) ? true : false;
                startActivityForLive(userId, isAloneType, channelId, liveKey, pageType, mainTitle);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showLong(e.getMessage());
            }
        });
    }

    private void requestPlayBackStatus(final String userId, final String vodId, final String channelId, final String liveKey, final int pageType) {
        // An empty or null vodId returns silently, with no toast and no navigation, even though
        // the token check has already set up the SDK clients.
        if (TextUtils.isEmpty(vodId)) {
            return;
        }
        // The reply's liveType decides the playback flag: 0 gives true and any other value gives
        // false.
        verifyDispose = PolyvLoginManager.getPlayBackType(vodId, new PolyvrResponseCallback<PolyvPlayBackVO>() {
            @Override
            public void onSuccess(PolyvPlayBackVO playBackVO) {
                // 是否是普通的直播回放
                boolean isNormalLivePlayBack = playBackVO.getLiveType() == 0 ? true : false;
                startActivityForPlayback(userId, isNormalLivePlayBack, vodId, channelId, liveKey, pageType);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvPlayBackVO> responseBean) {
                super.onFailure(responseBean);
                ToastUtils.showLong(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showLong(e.getMessage());
            }
        });
    }

    /**
     * Opens the live player, first closing any home activity that is still open.
     */
    private void startActivityForLive(final String userId, final boolean isAloneType, final String channelId, final String liveKey, final int pageType, final String mainTitle) {
        LorviRelLog.logError("startActivityForLive");

        // Finishes the running home activity through its static reference, so the new start
        // replaces it rather than stacking a second player.
        if(PolyvCloudClassHomeActivity.activity!=null){
            PolyvCloudClassHomeActivity.activity.finish();
        }

        // Uses MainActivity as the starting context when it is alive, otherwise
        // MainVersionActivity's static reference.
        if(MainActivity.activity!=null){
            PolyvCloudClassHomeActivity.startActivityForLive(MainActivity.activity, channelId, userId, isAloneType, liveKey, pageType, mainTitle);
        }else{
            PolyvCloudClassHomeActivity.startActivityForLive(MainVersionActivity.activity, channelId, userId, isAloneType, liveKey, pageType, mainTitle);
        }
    }

    private void startActivityForPlayback(final String userId, final boolean isNormalLivePlayBack, final String vodId, final String channelId, final String liveKey, final int pageType) {
        LorviRelLog.logError("startActivityForPlayback: isNormalLivePlayBack=" + isNormalLivePlayBack);

        // Same replacement step as the live path: any open home activity is finished first.
        if(PolyvCloudClassHomeActivity.activity!=null){
            PolyvCloudClassHomeActivity.activity.finish();
        }

        // Context choice matches startActivityForLive, with MainVersionActivity as the fallback.
        if(MainActivity.activity!=null){
            PolyvCloudClassHomeActivity.startActivityForPlayBack(MainActivity.activity, vodId, channelId, userId, isNormalLivePlayBack, liveKey, pageType);
        }else {
            PolyvCloudClassHomeActivity.startActivityForPlayBack(MainVersionActivity.activity, vodId, channelId, userId, isNormalLivePlayBack, liveKey, pageType);
        }
    }


    private void startInClassTestExclusiveActivity(String channelId, String userId) {
        LorviRelLog.logError("startInClassTestExclusiveActivity");
        // Unlike the player paths there is no fallback here. If MainActivity.activity is null,
        // nothing opens and no message is shown.
        if(MainActivity.activity!=null){
            InClassTestExclusiveActivity.gotoInClassTestExclusiveActivity(MainActivity.activity, channelId, userId);
        }
    }


}
