/*
 * Parses the response to an order detail query into an OrderInfo tree. parseJson checks that
 * msg.type is 3 and msg.method is getOrderInfo. It then reads order fields from msg.param, a
 * single cartItem object, and an itemDetail string holding embedded JSON with APP and INS
 * sections. These become an Applicant and an Insured inside an ItemDetail, then a CartItem, then
 * the OrderInfo, built innermost first because each constructor takes the previous object.
 * Mismatched headers or JSON errors set error to 3, while date parse errors propagate to the
 * caller.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.Applicant;
import com.lorvirel.app.main.account.entiry.CartItem;
import com.lorvirel.app.main.account.entiry.Insured;
import com.lorvirel.app.main.account.entiry.ItemDetail;
import com.lorvirel.app.main.account.entiry.OrderInfo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoQueryRspInfo extends JsonRspInfo {
    /**
     * Null unless error is 0 and every required field parsed; it is assigned only as the last
     * step, so a failure part way through leaves it null.
     */
    public OrderInfo orderInfo;

    private static final int TYPE_VALUE = 3;
    private static final String METHOD_VALUE = "getOrderInfo";
    private static final String USER_ID = "userId";
    private static final String ORDER_ID = "orderId";
    private static final String ORDER_AMOUNT = "orderAmount";
    private static final String ORDER_STATUS = "orderStatus";
    private static final String ORDER_STATUS_DESC = "orderStatusDesc";
    private static final String CREATE_TIME = "createdTime";
    private static final String COMPELTION_TIME = "completionTime";
    private static final String DFLAG = "dFlag";
    private static final String ORDER_DESC = "orderDesc";
    private static final String CARTITEM = "cartItem";
    private static final String ITEM_ID = "itemId";
    private static final String BIZ_TYPE = "bizType";
    private static final String BIZ_PK = "bizPk";
    private static final String PROGRAMME_CODE = "programmeCode";
    private static final String COMBINATION_CODE = "combinationCode";
    private static final String ITEM_AMOUNT = "itemAmount";
    private static final String ITEM_ORDER_STATUS = "itemOrderStatus";
    private static final String PUBLIC_ACCOUNT_ID = "publicAccountId";
    private static final String IS_INCART = "isInCart";
    private static final String COUNT = "count";
    private static final String ITEM_DESC = "itemDesc";
    private static final String ITEM_DETAIL = "itemDetail";

    /**
     * Declares ParseException because the date parsing below is outside the JSONException handler;
     * number format and substring failures are unchecked and also reach the caller.
     */
    public static OrderInfoQueryRspInfo parseJson(String jsonRspInfo) throws ParseException {
        OrderInfoQueryRspInfo orderInfoQueryRspInfo = new OrderInfoQueryRspInfo();
        try {
            // Logs the complete raw response before any parsing.
            LorviRelLog.logInfo("rsp_info" + jsonRspInfo);
            JSONObject jsonObject = new JSONObject(jsonRspInfo);
            JSONObject jsonObjMsg = jsonObject.getJSONObject("msg");
            orderInfoQueryRspInfo.type = jsonObjMsg.getInt("type");
            orderInfoQueryRspInfo.method = jsonObjMsg.getString("method");
            if (checkType(orderInfoQueryRspInfo.type, TYPE_VALUE) && checkMethod(orderInfoQueryRspInfo.method, METHOD_VALUE)) {
                JSONObject paramObj = jsonObjMsg.getJSONObject("param");
                orderInfoQueryRspInfo.error = paramObj.getInt("error");
                if (orderInfoQueryRspInfo.error == 0) {
                    String orderId = paramObj.getString(ORDER_ID);
                    // Amounts go through BigDecimal from their text form, so a value such as
                    // "12.50" keeps a scale of two decimals; non-numeric text throws
                    // NumberFormatException out of this method.
                    BigDecimal orderAmount = new BigDecimal(paramObj.getString(ORDER_AMOUNT));
                    String orderStatus = paramObj.getString(ORDER_STATUS);
                    String orderStatusDesc = paramObj.getString(ORDER_STATUS_DESC);
                    // Both dates keep only the leading yyyy-MM-dd part of their text, since
                    // parse(String) may stop before the end. The literal text "null" leaves the
                    // date null, while an absent key throws JSONException.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date createTime = null;
                    if (!paramObj.getString(CREATE_TIME).equals("null")) {
                        createTime = sdf.parse(paramObj.getString(CREATE_TIME));
                    }
                    Date completionTime = null;
                    if (!paramObj.getString(COMPELTION_TIME).equals("null")) {
                        completionTime = sdf.parse(paramObj.getString(COMPELTION_TIME));
                    }

                    String dFlag = paramObj.getString(DFLAG);
                    String orderDesc = paramObj.getString(ORDER_DESC);

                    // Unlike the order fields, userId is taken from the cart item, not from param.
                    JSONObject cartItemObj = paramObj.getJSONObject(CARTITEM);
                    String itemId = cartItemObj.getString(ITEM_ID);
                    String bizType = cartItemObj.getString(BIZ_TYPE);
                    String bizPk = cartItemObj.getString(BIZ_PK);
                    String userId = cartItemObj.getString(USER_ID);
                    String programmeCode = cartItemObj.getString(PROGRAMME_CODE);
                    String combinationCode = cartItemObj.getString(COMBINATION_CODE);
                    BigDecimal itemAmount = new BigDecimal(cartItemObj.getString(ITEM_AMOUNT));
                    String itemOrderStatus = cartItemObj.getString(ITEM_ORDER_STATUS);
                    LorviRelLog.logInfo(cartItemObj.getString(PUBLIC_ACCOUNT_ID));
                    String publicAccountId = cartItemObj.getString(PUBLIC_ACCOUNT_ID);
                    String isInCart = cartItemObj.getString(IS_INCART);
                    // count arrives as text and must parse as an int, otherwise
                    // NumberFormatException leaves this method.
                    Integer count =  Integer.parseInt(cartItemObj.getString(COUNT));
                    String itemDesc = cartItemObj.getString(ITEM_DESC);
                    String itemDetail = cartItemObj.getString(ITEM_DETAIL);
                    // itemDetail is a string that wraps a JSON object. Cutting from the first { to
                    // the last } drops any surrounding text, so x{"A":1}y becomes {"A":1}. Text
                    // lacking either brace makes substring throw.
                    itemDetail = itemDetail.substring(itemDetail.indexOf("{"), itemDetail.lastIndexOf("}") + 1);
                    JSONObject itemDetailObj = new JSONObject(itemDetail);
                    String premSum = itemDetailObj.getString("PREMSUM");
                    String appDate = itemDetailObj.getString("APP_DATE");
                    String appProduct = itemDetailObj.getString("APPP_RODUCT");
                    String schemeNo = itemDetailObj.getString("SCHEME_NO");
                    // This combination code comes from itemDetail and is kept apart from the cart
                    // item's own combinationCode; both are passed on.
                    String combinationCode2 = itemDetailObj.getString("COMBINATION_CODE");
                    String appUnits = itemDetailObj.getString("APP_UNITS");
                    String effDate = itemDetailObj.getString("EFF_DATE");
                    String benfInfo = itemDetailObj.getString("BENF_INFO");
                    JSONObject appObj = itemDetailObj.getJSONObject("APP");
                    String name = appObj.getString("NAME");
                    String gender = appObj.getString("GENDER");
                    String birthday = appObj.getString("BIRTHDAY");
                    String idCardType = appObj.getString("ID_CARD_TYPE");
                    String idCardNO = appObj.getString("ID_CARD_NO");
                    String email = appObj.getString("EMAIL");
                    String mobilePhone = appObj.getString("MOBILE_PHONE");
                    String contactAddr = appObj.getString("CONTACT_ADDR");
                    String contactZipcode = appObj.getString("CONTACT_ZIPCODE");
                    String relation = appObj.getString("RELATION");
                    // The applicant carries RELATION; the insured section below uses the same keys
                    // except that one.
                    Applicant applicant = new Applicant(name, gender, birthday, idCardType, idCardNO, email, mobilePhone, contactAddr, contactZipcode, relation);

                    JSONObject insObj = itemDetailObj.getJSONObject("INS");
                    String name2 = insObj.getString("NAME");
                    String gender2 = insObj.getString("GENDER");
                    String birthday2 = insObj.getString("BIRTHDAY");
                    String idCardType2 = insObj.getString("ID_CARD_TYPE");
                    String idCardNO2 = insObj.getString("ID_CARD_NO");
                    String email2 = insObj.getString("EMAIL");
                    String mobilePhone2 = insObj.getString("MOBILE_PHONE");
                    String contactAddr2 = insObj.getString("CONTACT_ADDR");
                    String contactZipcode2 = insObj.getString("CONTACT_ZIPCODE");
                    Insured insured = new Insured(name2, gender2, birthday2, idCardType2, idCardNO2, email2, mobilePhone2, contactAddr2, contactZipcode2);

                    ItemDetail itemDetailO = new ItemDetail(premSum, appDate, appProduct, schemeNo, combinationCode2, appUnits, effDate, applicant, insured, benfInfo);
                    CartItem cartItem = new CartItem(itemId, bizType, bizPk, userId, programmeCode, combinationCode, itemAmount, itemOrderStatus, publicAccountId, isInCart, count, itemDesc, itemDetailO);

                    orderInfoQueryRspInfo.orderInfo = new OrderInfo(orderId, orderAmount, orderStatus, orderStatusDesc, createTime, completionTime, dFlag, orderDesc, cartItem);

                } else {
                    // For a nonzero error only errorMsg is read, and a missing or JSON-null
                    // errorMsg is stored as null.
                    if (paramObj.isNull("errorMsg")) {
                        orderInfoQueryRspInfo.errorMsg = null;
                    } else {
                        orderInfoQueryRspInfo.errorMsg = paramObj.getString("errorMsg");
                    }
                }
            } else {
                // A header for another type or method is reported as error 3, the same code used
                // for JSON failures.
                orderInfoQueryRspInfo.error = 3;
            }
        } catch (JSONException e) {
            orderInfoQueryRspInfo.error = 3;
            e.printStackTrace();
        }
        return orderInfoQueryRspInfo;
    }


}
