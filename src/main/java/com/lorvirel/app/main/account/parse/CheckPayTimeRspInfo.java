/*
 * Parses the renewal check response. Unlike its neighbours, it reads code and message from the
 * top-level object rather than from "param", and a JSONException sets error to 3 instead of
 * resultCode.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查是否是续期
 */
public class CheckPayTimeRspInfo extends JsonRspInfo {

    public static CheckPayTimeRspInfo parseJson(String jsonData){
    	CheckPayTimeRspInfo rspinfo = new CheckPayTimeRspInfo();
    	try{
    	JSONObject jsonObject = new JSONObject(jsonData);
    	rspinfo.resultCode= getResultCode(jsonObject);
        rspinfo.resultMsg = getResultMsg(jsonObject);
    	}catch ( JSONException e){
            rspinfo.error = 3;
            e.printStackTrace();
    	}
    	return rspinfo;
    }
}
