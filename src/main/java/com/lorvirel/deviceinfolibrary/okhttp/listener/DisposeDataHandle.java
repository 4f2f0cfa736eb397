/*
 * Pairs a listener with either a result type for JSON requests or a file path for downloads. Each
 * constructor sets one of the two and leaves the other null.
 */
package com.lorvirel.deviceinfolibrary.okhttp.listener;

/**
 * 一次请求的处理方式：结果回调，以及响应要解析成的类型或下载文件的保存路径
 */
public class DisposeDataHandle {
    public DisposeDataListener mListener;
    public Class<?> mClass;
    public String mSource;

    /**
     * @param clazz 响应 JSON 解析成的类型，为null时回调响应字符串
     */
    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        this.mListener = listener;
        this.mClass = clazz;
    }

    /**
     * @param filePath 下载文件的保存路径
     */
    public DisposeDataHandle(DisposeDataListener listener, String filePath) {
        this.mListener = listener;
        this.mSource = filePath;
    }
}
