/*
 * Builds the getOrderInfo request directly instead of through putJson. A msg object holds version,
 * type, method and a param object with orderId and userId, and the whole tree is returned as JSON
 * text.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoQueryReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "getOrderInfo";
    private static final String PARAM_NAME_ORDER_NO = "orderId";
    private static final String PARAM_NAME_USER_ID = "userId";
    public static final int TYPE_VALUE = 3;

    private String orderId;
    private String userId;

    public OrderInfoQueryReqInfo(String orderId, String userId){
        this.orderId = orderId;
        this.userId = userId;
    }

    public static String getJson(Context context,OrderInfoQueryReqInfo requestInfo){
        try {
            JSONObject json = new JSONObject();
            JSONObject module = new JSONObject();
            // The result nests as json, then msg, then version, type 3, method and param. version
            // comes from the inherited getVersion for the given context.
            module.put("version",getVersion(context));
            module.put("type",OrderInfoQueryReqInfo.TYPE_VALUE);
            module.put("method",OrderInfoQueryReqInfo.METHOD_NAME);
            JSONObject param = new JSONObject();
            // A null orderId or userId drops that key from param instead of sending null.
            param.put(PARAM_NAME_ORDER_NO,requestInfo.orderId);
            param.put(PARAM_NAME_USER_ID,requestInfo.userId);
            module.put("param",param);
            json.put("msg",module);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
