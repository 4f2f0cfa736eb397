package com.lorvirel.deviceinfolibrary.okhttp.listener;

/**
 * 网络请求结果回调，在主线程调用
 */
public interface DisposeDataListener {

    /**
     * @param responseObj 按 DisposeDataHandle 指定的类型解析出的对象；下载请求为下载的 File
     */
    void onSuccess(Object responseObj);

    /**
     * @param reasonObj 失败原因（异常）
     */
    void onFailure(Object reasonObj);
}
