/*
 * Builds the JSON string that submits an exam for grading, identified only by examNo. The value is
 * placed in param, which goes with the method name to the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试卷提交判题
 */
public class SubmitTestReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "submitTest";
    /**
     * Set once in the constructor. The static getJson can read it directly because it is in the
     * same class.
     */
    private String examNo;

    public SubmitTestReqInfo(String examNo) {
        this.examNo = examNo;
    }

    public static String getJson(Context context, SubmitTestReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();
            jsonObject_param.put("examNo",reqinfo.examNo);//试卷号
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);

            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
