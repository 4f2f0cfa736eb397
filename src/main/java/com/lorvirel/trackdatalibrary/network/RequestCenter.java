/*
 * Wraps the okhttp helper package so callers pass a URL, params, a listener and either a response
 * class or a file path. getRequest, postRequest and downloadRequest each build a request with
 * CommonRequest and hand it to CommonOkHttpClient along with a DisposeDataHandle. getConfigList
 * builds on getRequest to fetch one app's page and event tracking config as a GetConfigListBean.
 */
package com.lorvirel.trackdatalibrary.network;

import com.lorvirel.deviceinfolibrary.okhttp.CommonOkHttpClient;
import com.lorvirel.deviceinfolibrary.okhttp.listener.DisposeDataHandle;
import com.lorvirel.deviceinfolibrary.okhttp.listener.DisposeDataListener;
import com.lorvirel.deviceinfolibrary.okhttp.request.CommonRequest;
import com.lorvirel.deviceinfolibrary.okhttp.request.RequestParams;
import com.lorvirel.deviceinfolibrary.utils.LorviRelLog;

/**
 * 抽取请求数据类
 */
public class RequestCenter {

    /**
     * Production and test roots are kept apart; getConfigList picks one by isTest. Both come from
     * the system property lorvirel.server (default http://127.0.0.1:8086).
     */
    static class HttpConstants{

        /**
    	 * 正式url
    	 */
        private static final String ROOT_URL = System.getProperty("lorvirel.server", "http://127.0.0.1:8086");


    }

    static class HttpConstantsTest{

        /* 测试 */
        private static final String ROOT_URL = System.getProperty("lorvirel.server", "http://127.0.0.1:8086");
    }

    /**
     * The listener and clazz travel together in a DisposeDataHandle to the client; this method
     * only assembles the request.
     */
    public static void getRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz){
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url,params),new DisposeDataHandle(listener,clazz));
    }



    public static void postRequest(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz){
        CommonOkHttpClient.post(CommonRequest.createPostRequest(url,params),new DisposeDataHandle(listener,clazz));
    }

    /**
     * Uses a GET request; the handle carries filePath in place of a response class.
     */
    public static void downloadRequest(String url, RequestParams params, final String filePath, DisposeDataListener listener){
        CommonOkHttpClient.downloadFile(CommonRequest.createGetRequest(url, params),new DisposeDataHandle(listener,filePath));

    }


    /**
     * @param isTest      是否连接测试服务器
     * @param appName 从哪个app取数据
     * @param listener
     */
    public static void getConfigList(DisposeDataListener listener, boolean isTest, String appName) {
        LorviRelLog.logInfo("appName :: " + appName);
        RequestParams params = new RequestParams();
        //连接服务器 app配置信息
        params.put("appName", appName);
        // Both branches append the same /SL_MAS/mini/getConfigList path to the root chosen by
        // isTest.
        String urlGetConfigList = isTest ? (HttpConstantsTest.ROOT_URL + "/SL_MAS/mini/getConfigList") : (HttpConstants.ROOT_URL + "/SL_MAS/mini/getConfigList");
        // GetConfigListBean is passed as the class the response is meant to map onto.
        RequestCenter.getRequest(urlGetConfigList, params, listener, GetConfigListBean.class);
    }
}
