/*
 * Reads an order count from the response "param" object. The raw content is logged first, then
 * resultCode and resultMsg are copied. orderCount is read whatever the code is, and a missing or
 * JSON-null key leaves it at 0. A JSONException sets error to 3 instead of changing resultCode.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMicroInsuranceCountRspInfo extends JsonRspInfo {

    /**
     * 0 stands for both "no orders" and "count not sent or failed to parse".
     */
    public int orderCount = 0;

    public static GetMicroInsuranceCountRspInfo parseJson(String content) {

        LorviRelLog.logHttpInfo("content:" + content);

        GetMicroInsuranceCountRspInfo rspInfo = new GetMicroInsuranceCountRspInfo();
        try {
            JSONObject dataObject = new JSONObject(content);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspInfo.resultCode = getResultCode(paramObject);
            rspInfo.resultMsg = getResultMsg(paramObject);

            if (!paramObject.isNull("orderCount")) {
                // getInt throws on a value it cannot read as an int. That gives error 3, with
                // orderCount still 0.
                rspInfo.orderCount = paramObject.getInt("orderCount");
            }
        } catch (JSONException e) {
            rspInfo.error = 3;
            e.printStackTrace();
        }
        return rspInfo;
    }
}
