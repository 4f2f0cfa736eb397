/*
 * Parses an order list response into a list of Order objects. Unlike the msg-wrapped responses,
 * parseJson reads param straight from the top level and records resultCode and resultMsg from it.
 * It then walks the orderList array in order, copying each present, non-null field onto a new
 * Order and appending it. A missing or JSON-null orderList sets error to 3, while an empty array
 * just leaves the list empty. JSON errors are printed, and the partly filled object is returned.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.Order;
import com.lorvirel.app.main.webview.ShareContent;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListQueryRspInfo extends JsonRspInfo {
    private static final int TYPE_VALUE = 3;
    private static final String METHOD_VALUE = "orderListQuery";
    private static final String LIST = "list";
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_DESC = "orderDesc";
    private static final String ORDER_AMOUNT = "orderAmount";
    private static final String ORDER_STATUS = "orderStatus";
    private static final String ORDER_STATUS_DESC = "orderStatusDesc";
    private static final String CREATED_DATE_AND_TIME = "createdDateAndTime";
    private static final String CREATED_TIME = "createdTime";

    private static final String ORDER_LIST = "orderList";

    private static final String ORDER_itemDesc = "itemDesc";
    private static final String ORDER_orderId= "orderId";
    private static final String ORDER_insName = "insName";
    private static final String ORDER_appName= "appName";
    private static final String ORDER_payPrem= "payPrem";
    private static final String ORDER_payPath= "payPath";
    private static final String ORDER_createTime= "createTime";
    private static final String ORDER_completionTime= "completionTime";
    private static final String ORDER_orderStatus= "orderStatus";
    private static final String ORDER_ipolicyNo= "policyNo";
    private static final String ORDER_appInfo= "appInfo";
    private static final String ORDER_insInfo= "insInfo";
    private static final String ORDER_sexCode= "sexCode";
    private static final String ORDER_sexDesc= "sexDesc";
    private static final String ORDER_birthday= "birthday";
    private static final String ORDER_name= "name";
    private static final String ORDER_mobile= "mobile";
    private static final String ORDER_relationWithAppDesc= "relationWithAppDesc";
    private static final String ORDER_relationWithInsDesc= "relationWithInsDesc";
    private static final String ORDER_programmeCode= "programmeCode";

    /**
     * Starts empty and holds orders in the same order as the response array; only parseJson fills
     * it.
     */
    public Vector<Order> orderList = new Vector<Order>();

    public static OrderListQueryRspInfo parseJson(String jsonRspInfo){
        OrderListQueryRspInfo orderListQueryRspInfo = new OrderListQueryRspInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonRspInfo);
            JSONObject jsonObjParam = jsonObject.getJSONObject("param");
            orderListQueryRspInfo.resultCode = getResultCode(jsonObjParam);
            orderListQueryRspInfo.resultMsg = getResultMsg(jsonObjParam);
            if (jsonObjParam.isNull(ORDER_LIST)) {
                orderListQueryRspInfo.error = 3;
            } else {
                JSONArray jsonArray = jsonObjParam.getJSONArray(ORDER_LIST);
                if (jsonArray.length() > 0){
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Every field is optional: a key that is absent or JSON null leaves the
                        // Order default, so no single missing field drops an entry.
                        Order order = new Order();
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_appName)) {
                            order.setAppName(jsonArray.getJSONObject(i).getString(ORDER_appName));
                        }
                        // Both timestamps are nested objects, and only their time member is kept,
                        // as a string; getString throws if a present timestamp object lacks it.
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_completionTime)) {
                            String time = jsonArray.getJSONObject(i).getJSONObject(ORDER_completionTime).getString("time");
                            order.setCompletionTime(time);
                        }
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_createTime)) {
                            String time = jsonArray.getJSONObject(i).getJSONObject(ORDER_createTime).getString("time");
                            order.setCreateTime(time);
                        }
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_itemDesc)) {
                            order.setItemDesc(jsonArray.getJSONObject(i).getString(ORDER_itemDesc));
                        }
                        // The payPrem value is stored as the order's item amount.
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_payPrem)) {
                            order.setItemAmount(jsonArray.getJSONObject(i).getString(ORDER_payPrem));
                        }
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_insName)) {
                            order.setInsName(jsonArray.getJSONObject(i).getString(ORDER_insName));
                        }
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_orderId)) {
                            order.setOrderId(jsonArray.getJSONObject(i).getString(ORDER_orderId));
                        }
                        // orderStatus goes through getInt, which accepts a number or numeric text;
                        // anything else throws.
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_orderStatus)) {
                            order.setOrderStatus(jsonArray.getJSONObject(i).getInt(ORDER_orderStatus));
                        }
                        if (!jsonArray.getJSONObject(i).isNull("newStatus")) {
                            order.setNewStatus(jsonArray.getJSONObject(i).getString("newStatus"));
                        }
                        if (!jsonArray.getJSONObject(i).isNull("itemNo")) {
                            order.setItemNo(jsonArray.getJSONObject(i).getString("itemNo"));
                        }
                        if (!jsonArray.getJSONObject(i).isNull(ORDER_programmeCode)) {
                            order.setProgrammeCode(jsonArray.getJSONObject(i).getString(ORDER_programmeCode));
                        }
                        // share data for forwarding the order
                        if (!jsonArray.getJSONObject(i).isNull("shareDataMap") && !jsonArray.getJSONObject(i).getJSONObject("shareDataMap").isNull("shareData")) {
                            // Share data is built only when shareDataMap and its shareData member
                            // are both present, and title, desc, link and imgUrl are then all
                            // required. The ShareContent constructor takes the image URL before
                            // the link, the reverse of the read order.
                            JSONObject shareDataMap = jsonArray.getJSONObject(i).getJSONObject("shareDataMap").getJSONObject("shareData");
                            String title = shareDataMap.getString("title");
                            String description = shareDataMap.getString("desc");
                            String linkURL = shareDataMap.getString("link");
                            String imgURL = shareDataMap.getString("imgUrl");
                            order.setShareContent(new ShareContent(title, description, imgURL, linkURL));
                        }
                        // An order is appended only after all its fields parse, so a JSON error in
                        // element 3 keeps elements 0 to 2 and drops the rest.
                        orderListQueryRspInfo.orderList.add(order);
                    }

                }
            }
        } catch (JSONException e) {
            // No error code is set on this path, so a failure part way through shows only as a
            // shorter orderList.
            e.printStackTrace();
        }
        return orderListQueryRspInfo;
    }
}
