/*
 * Builds the JSON string for a paged training-course query whose identity fields depend on
 * traineeType. getJson reads the packed empNo value differently for each type, then adds
 * traineeType, trainStatus, page and rows, passes param to the inherited putJson, and serializes
 * the result.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页查询培训课程(新)
 * 培训 [列表]
 */
public class QueryTrainingListByEmpNoReqinfo extends JsonReqInfo{
    public static final String METHOD_NAME = "queryTrainingListByEmpNo";
    private String empNo;
    private int page;
    private int rows;
    private String trainStatus;
    private String traineeType;


    public QueryTrainingListByEmpNoReqinfo(String empNo, int page, int rows, String trainStatus,String traineeType) {
        this.empNo = empNo;
        this.page = page;
        this.rows = rows;
        this.trainStatus = trainStatus;
        this.traineeType = traineeType;
    }

    public static String getJson(Context context, QueryTrainingListByEmpNoReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();
            // Calling equals on the constant avoids a null check, so a null traineeType falls
            // through to the last branch and empNo is sent unchanged.
            if( "3".equals(reqinfo.traineeType) ){
                //empNo 字段此时保存的是手机号
                jsonObject_param.put("phone", reqinfo.empNo);
            }else if("1".equals(reqinfo.traineeType)){
                //empNo 字段格式为 "工号-手机号"
                String[] splits = reqinfo.empNo.split("-");
                // At least one dash is required. "A100-77" gives empNo "A100" and phone "77". A
                // value with no dash splits into one element, so splits[1] throws
                // ArrayIndexOutOfBoundsException. Anything after a second dash is dropped.
                jsonObject_param.put("empNo", splits[0]);
                jsonObject_param.put("phone", splits[1]);
            }else{
                jsonObject_param.put("empNo", reqinfo.empNo);
            }

            jsonObject_param.put("traineeType",reqinfo.traineeType);
            jsonObject_param.put("trainStatus",reqinfo.trainStatus);
            jsonObject_param.put("page", reqinfo.page);
            jsonObject_param.put("rows", reqinfo.rows);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
