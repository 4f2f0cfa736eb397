/*
 * Builds MD5 request signatures for the live API. Each method puts its inputs and a fixed appId
 * into a map and sorts the keys. It then joins each key with its value between two copies of a
 * fixed secret and returns the uppercase MD5 hex. sign covers channelId and timestamp, while sign1
 * covers page and pageSize instead of channelId.
 */
package com.lorvirel.app.third.televiselive.request;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class PoliyvSignUtils {
    /**
     * 签名：secret + 按键名排序的键值对 + secret，取MD5大写
     * */
    public static String sign(String appKey, long timestamp) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("channelId", appKey);
        params.put("timestamp", Long.toString(timestamp));
        String[] keyArray = params.keySet().toArray(new String[0]);
        // Sorting fixes the order regardless of HashMap iteration. Here the order is appId,
        // channelId, timestamp.
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        final String appSecret = "YOUR_APP_SECRET";
        sb.append(appSecret);
        for (String key : keyArray) {
            sb.append(key).append(params.get(key));
        }
        sb.append(appSecret);
        // md5Hex gives 32 lowercase hex characters, and uppercasing keeps the length at 32.
        return DigestUtils.md5Hex(sb.toString()).toUpperCase();
    }

    public static String sign1(String appKey, long timestamp, String page, String pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", "YOUR_APP_ID");
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("timestamp", Long.toString(timestamp));
        String[] keyArray = params.keySet().toArray(new String[0]);
        // The sorted order is appId, page, pageSize, timestamp, because page is a prefix of
        // pageSize. A null page or pageSize is appended as the text null.
        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        final String appSecret = "YOUR_APP_SECRET";
        sb.append(appSecret);
        for (String key : keyArray) {
            sb.append(key).append(params.get(key));
        }
        sb.append(appSecret);
        return DigestUtils.md5Hex(sb.toString()).toUpperCase();
    }
}
