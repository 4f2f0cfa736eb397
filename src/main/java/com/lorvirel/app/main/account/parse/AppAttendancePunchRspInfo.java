/*
 * Parses the punch-in response: it reads "message" and "flag" from the "param" object into
 * resultMsg and resultCode. A JSONException, for example when "param" is missing, sets resultCode
 * to "N" instead. parseJson never fills checking, which keeps its default empty instance.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.Checking;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤打卡返回参数
 */
public class AppAttendancePunchRspInfo extends JsonRspInfo {
    public static final String TYPE_VALUE = "O1";


    public Checking checking=new Checking();

    public static AppAttendancePunchRspInfo parseJson(String jsonData) {
        AppAttendancePunchRspInfo rspInfo=new AppAttendancePunchRspInfo();
        try {
            JSONObject paramObject=new JSONObject(jsonData).getJSONObject("param");
            if(paramObject!=null&&!paramObject.isNull("message")){
                rspInfo.resultMsg=paramObject.getString("message");
            }
            if(paramObject!=null&&!paramObject.isNull("flag")){
                rspInfo.resultCode=paramObject.getString("flag");
            }
        }catch (JSONException e){
            rspInfo.resultCode="N";
            e.printStackTrace();
        }
        return rspInfo;
    }
}
