/*
 * Serializes a paged order-list request for getOrderUnderUserV2. param holds isAgent, startIndex,
 * pageSize and appName, json gets service set to orderManageService, and putJson then adds the
 * method name and param. The two constructors differ only in appName.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListQuerysReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "getOrderUnderUserV2";
    private static final String PARAM_NAME_isAgent = "isAgent";
    private static final String ORDER_DTAE_startIndex = "startIndex";
    private static final String ORDER_DATE_pageSize = "pageSize";
    /**
     * Public key name for the top-level service entry. Its value is fixed inside getJson.
     */
    public static final String SERVICE = "service";
    private String isAgent;
    private String startIndex;
    private String pageSize;
    private String appName;

    /**
     * With appName null here, getJson's put drops the appName key from param.
     */
    public OrderListQuerysReqInfo(String isAgent, String startIndex, String pageSize){
        this.isAgent = isAgent;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.appName = null;
    }
    public OrderListQuerysReqInfo(String isAgent, String startIndex, String pageSize,String appName){
        this.isAgent = isAgent;
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.appName = appName;
    }

    public static String getJson(Context context,OrderListQuerysReqInfo requestInfo){
        try {
            JSONObject json = new JSONObject();
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_isAgent,requestInfo.isAgent);
            // Paging values are strings, so "0" and "20" go out as JSON strings, not numbers.
            param.put(ORDER_DTAE_startIndex,requestInfo.startIndex);
            param.put(ORDER_DATE_pageSize,requestInfo.pageSize);
            param.put("appName",requestInfo.appName);
            // service is put on json before putJson runs on the same object.
            json.put(SERVICE,"orderManageService");
            putJson(context,json,METHOD_NAME,param);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
