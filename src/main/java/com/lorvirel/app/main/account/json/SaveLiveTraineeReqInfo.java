/*
 * Builds the JSON string that enrolls a sales agent in a live broadcast. The six constructor
 * values are copied into param and passed with the method name to the inherited putJson, then the
 * outer object is serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销员报名直播列表
 * 直播列表 - 申请按钮
 */
public class SaveLiveTraineeReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "saveLiveTrainee";
    public String branchCode;
    public String empNo;
    public String liveChannel;
    public String traineeType;
    public String umid;
    public String userId;

    public SaveLiveTraineeReqInfo(String branchCode, String empNo, String liveChannel, String traineeType, String umid, String userId) {
        this.branchCode = branchCode;
        this.empNo = empNo;
        this.liveChannel = liveChannel;
        this.traineeType = traineeType;
        this.umid = umid;
        this.userId = userId;
    }

    public static String getJson(Context context, SaveLiveTraineeReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();
            // A null field is dropped from param rather than sent as JSON null, following
            // org.json's put.
            jsonObject_param.put("branchCode",reqinfo.branchCode);
            jsonObject_param.put("empNo",reqinfo.empNo);
            jsonObject_param.put("liveChannel",reqinfo.liveChannel);
            jsonObject_param.put("traineeType",reqinfo.traineeType);
            // The key is spelled umId with a capital I, but the field is umid. Only this literal
            // decides the payload, so renaming the field does not change what is sent.
            jsonObject_param.put("umId",reqinfo.umid);
            jsonObject_param.put("userId",reqinfo.userId);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
