/*
 * Extracts one cart item from a response whose "param.cartItem.itemDetail" holds a JSON document
 * stored as a string. The outer envelope is read with org.json, then the embedded string is parsed
 * again with Gson and mapped onto CartItemInfo. The result code is copied but never checked, so
 * the item is read whatever the code is. A JSONException sets error to 3 and leaves resultCode as
 * read.
 */
package com.lorvirel.app.main.account.parse;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.CartItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCartItemInfoByItemIdRspInfo extends JsonRspInfo {

    /**
     * Stays null when "cartItem" or "itemDetail" is absent or JSON null.
     */
    public CartItemInfo cartItemInfo = null;

    public static GetCartItemInfoByItemIdRspInfo parseJson(String content) {

        LorviRelLog.logHttpInfo("content:" + content);

        GetCartItemInfoByItemIdRspInfo rspInfo = new GetCartItemInfoByItemIdRspInfo();
        try {
            JSONObject dataObject = new JSONObject(content);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspInfo.resultCode = getResultCode(paramObject);
            rspInfo.resultMsg = getResultMsg(paramObject);

            if (!paramObject.isNull("cartItem")) {
                JSONObject cartItemObject = paramObject.getJSONObject("cartItem");
                if (!cartItemObject.isNull("itemDetail")) {
                    String itemDetail = cartItemObject.getString("itemDetail");

                    // itemDetail arrives as text, so it needs a second parse. Gson's parse and
                    // getAsJsonObject failures are not JSONException, so they are thrown out of
                    // parseJson.
                    JsonElement jsonE = new JsonParser().parse(itemDetail);
                    JsonObject jsonO = jsonE.getAsJsonObject();

                    rspInfo.cartItemInfo = new Gson().fromJson(jsonO, CartItemInfo.class);
                }
            }
        } catch (JSONException e) {
            // Failure here is reported through error (3), not through resultCode.
            rspInfo.error = 3;
            e.printStackTrace();
        }
        return rspInfo;
    }
}
