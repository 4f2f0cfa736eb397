/*
 * Builds the orderListQuery request in the msg envelope. version, type 3 and method sit in msg,
 * and param carries the start and end dates plus two fixed values. The result is returned as a
 * JSON string.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListQueryReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "orderListQuery";
    private static final String PARAM_NAME_USER_ID = "userId";
    private static final String ORDER_DTAE_START = "orderDateStart";
    private static final String ORDER_DATE_END = "orderDateEnd";
    private static final String ORDER_STATUS = "orderStatuses";
    private static final String PARAM_NAME_isProxy = "isProxy";
    public static final int TYPE_VALUE = 3;

    private String userId;
    private String orderDateStart;
    private String orderDateEnd;
    private String orderStatus;

    /**
     * Values are stored as given with no validation or date parsing.
     */
    public OrderListQueryReqInfo(String userId, String orderDateStart, String orderDateEnd,String orderStatus){
        this.userId = userId;
        this.orderDateStart = orderDateStart;
        this.orderDateEnd = orderDateEnd;
        this.orderStatus = orderStatus;
    }

    public static String getJson(Context context,OrderListQueryReqInfo requestInfo){
        try {
            JSONObject json = new JSONObject();
            JSONObject module = new JSONObject();
            // type 3 matches the other msg-style order request, getOrderInfo.
            module.put("version",getVersion(context));
            module.put("type",OrderListQueryReqInfo.TYPE_VALUE);
            module.put("method",OrderListQueryReqInfo.METHOD_NAME);
            JSONObject param = new JSONObject();
            // Dates are sent as the caller's strings, so their format is whatever the caller
            // produced. A null date drops its key.
            param.put(ORDER_DTAE_START,requestInfo.orderDateStart);
            param.put(ORDER_DATE_END,requestInfo.orderDateEnd);
            // Both values are fixed on every call: orderStatuses is an empty string and isProxy is
            // Y.
            param.put(ORDER_STATUS,"");
            param.put(PARAM_NAME_isProxy,"Y");
            module.put("param",param);
            json.put("msg",module);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
