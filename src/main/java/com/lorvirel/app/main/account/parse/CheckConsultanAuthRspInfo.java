/*
 * Parses the consultant-permission check response. It reads the result code and message from the
 * "param" object through the inherited helpers. A JSONException, such as a missing "param", sets
 * resultCode to "N" and leaves resultMsg unset.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查顾问权限返回参数
 */

public class CheckConsultanAuthRspInfo extends JsonRspInfo
{
    public static final String TYPE_VALUE                     = "O1";


    public static CheckConsultanAuthRspInfo parseJson(String jsonData)
    {
        CheckConsultanAuthRspInfo rspInfo = new CheckConsultanAuthRspInfo();
        try
        {
            JSONObject paramObject = new JSONObject(jsonData).getJSONObject("param");

            rspInfo.resultCode = getResultCode(paramObject);
            rspInfo.resultMsg = getResultMsg(paramObject);
        } catch (JSONException e)
        {
            rspInfo.resultCode = "N";
            e.printStackTrace();
        }
         return rspInfo;
    }
}
