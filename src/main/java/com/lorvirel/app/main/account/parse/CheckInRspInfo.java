/*
 * Parses the check-in response. It reads the result code and message from the "param" object using
 * the inherited helpers, and on a JSONException it sets resultCode to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到返回参数
 */
public class CheckInRspInfo extends JsonRspInfo {
    public static final String TYPE_VALUE = "O1";


    public static CheckInRspInfo parseJson(String jsonData) {
        CheckInRspInfo rspInfo=new CheckInRspInfo();
        try {
            JSONObject paramObject=new JSONObject(jsonData).getJSONObject("param");
            rspInfo.resultCode=getResultCode(paramObject);
            rspInfo.resultMsg=getResultMsg(paramObject);
        }catch (JSONException e){
            rspInfo.resultCode="N";
            e.printStackTrace();
        }
        return rspInfo;
    }
}
