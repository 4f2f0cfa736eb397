/*
 * Serializes the paged queryManualItemList request. The four string fields go into param, and
 * putJson adds the method name. The shape matches the getOrderUnderUserV2 request, but no service
 * key is set.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryManualItemListReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "queryManualItemList";
    private static final String PARAM_NAME_isAgent = "isAgent";
    private static final String ORDER_DTAE_startIndex = "startIndex";
    private static final String ORDER_DATE_pageSize = "pageSize";
    private String isAgent;
    private String startIndex;
    private String pageSize;
    private String appName;

    /**
     * The three-argument form leaves appName null, so the built param has only three keys.
     */
    public QueryManualItemListReqInfo(String isAgent, String startIndex, String pageSize){
        this.isAgent = isAgent;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.appName = null;
    }
    public QueryManualItemListReqInfo(String isAgent, String startIndex, String pageSize,String appName){
        this.isAgent = isAgent;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.appName = appName;
    }

    /**
     * Builds param from isAgent, startIndex, pageSize and appName. A null in any of them drops that key,
     * because put removes a key on null.
     */
    public static String getJson(Context context,QueryManualItemListReqInfo requestInfo){
        try {
            JSONObject json = new JSONObject();
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_isAgent,requestInfo.isAgent);
            // Paging values stay strings, so "0" and "20" become "startIndex":"0" and
            // "pageSize":"20".
            param.put(ORDER_DTAE_startIndex,requestInfo.startIndex);
            param.put(ORDER_DATE_pageSize,requestInfo.pageSize);
            param.put("appName",requestInfo.appName);
            putJson(context,json,METHOD_NAME,param);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
