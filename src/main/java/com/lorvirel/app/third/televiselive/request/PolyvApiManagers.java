/*
 * Creates the Retrofit client for the Polyv HTTP API. A user-agent string is computed once from
 * the SDK's pid and client info, and getPolyvLiveStatusApi pairs an OkHttpClient carrying that
 * agent with a PolyvLiveApi proxy rooted at api.polyv.net.
 */
package com.lorvirel.app.third.televiselive.request;

import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.foundationsdk.PolyvUAClient;
import com.easefun.polyv.foundationsdk.net.PolyvRetrofitHelper;
import com.easefun.polyv.foundationsdk.utils.PolyvUtils;

import okhttp3.OkHttpClient;

public class PolyvApiManagers {

    /**
     * Evaluated when the class is first loaded, so it reflects the SDK client's state at that
     * moment.
     */
    private static final String UA = PolyvUAClient.generateUserAgent(PolyvUtils.getPid(), PolyvLiveSDKClient.getInstance().getPolyvLiveAndroidSdk());

    private static OkHttpClient createOkHttpClient() {
        return PolyvRetrofitHelper.userAgentOkHttpClient(UA);
    }

    /**
     * 生成用于请求直播状态的接口
     */
    public static PolyvLiveApi getPolyvLiveStatusApi() {
        // The base URL ends with a slash, which Retrofit requires before resolving the relative
        // paths in PolyvLiveApi.
        return PolyvRetrofitHelper.createApi(PolyvLiveApi.class, "http://api.polyv.net/", createOkHttpClient());
    }
}
