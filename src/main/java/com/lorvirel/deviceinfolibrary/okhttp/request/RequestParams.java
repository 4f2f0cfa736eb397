/*
 * Keeps parameters in a LinkedHashMap so they are sent in insertion order. Putting an existing key
 * again replaces its value but keeps its first position.
 */
package com.lorvirel.deviceinfolibrary.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按加入顺序保存
 */
public class RequestParams {

    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    /**
     * 加入参数，key 或 value 为null时忽略
     */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
