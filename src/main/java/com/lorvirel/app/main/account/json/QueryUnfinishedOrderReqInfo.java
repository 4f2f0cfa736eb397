/*
 * Builds the JSON string for a paged query of orders awaiting signing. The two constructors differ
 * only in appName, which the shorter one leaves null. getJson puts startIndex, pageSize and
 * appName in param, sets a top-level service key, and hands both objects to the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询待签约订单
 * */
public class QueryUnfinishedOrderReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "queryUnfinishedOrder";
    /**
     * Top-level key for the backend service name. getJson sets it to orderManageService on the
     * outer object, outside param.
     */
    public static final String SERVICE = "service";
    private static final String ORDER_DATE_pageSize = "pageSize";
    private static final String ORDER_DTAE_startIndex = "startIndex";
    private int pageSize;
    private int startIndex;
    private String appName;
    private String isAgent;
    public QueryUnfinishedOrderReqInfo(int startIndex, int pageSize){
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.appName = null;
    }

    public QueryUnfinishedOrderReqInfo(int startIndex, int pageSize, String appName){
        this.startIndex = startIndex;
        this.pageSize = pageSize;
        this.appName = appName;



    }



    public static String getJson(Context context, QueryUnfinishedOrderReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_params = new JSONObject();
            jsonObject_params.put(ORDER_DTAE_startIndex, reqinfo.startIndex);
            jsonObject_params.put(ORDER_DATE_pageSize, reqinfo.pageSize);
            // With the two-argument constructor appName is null, and org.json's put removes a null
            // mapping, so the appName key is absent from the payload.
            jsonObject_params.put("appName", reqinfo.appName);
            jsonObject.put(SERVICE,"orderManageService");
            putJson(context,jsonObject,METHOD_NAME,jsonObject_params);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }



}
