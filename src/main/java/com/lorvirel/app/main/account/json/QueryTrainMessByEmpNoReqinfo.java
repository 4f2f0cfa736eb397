/*
 * Builds the JSON string for a paged query of training messages by employee number. The
 * constructor stores empNo, page and rows. getJson copies them under the same key names into
 * param, passes that with the method name to the inherited putJson, and serializes the outer
 * object.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页查询培训信息(按代理人)
 * 顶部消息
 */
public class QueryTrainMessByEmpNoReqinfo extends JsonReqInfo{
    public static final String METHOD_NAME = "queryTrainMessByEmpNo";
    private String empNo;
    private int page;
    private int rows;


    public QueryTrainMessByEmpNoReqinfo(String empNo, int page, int rows) {
        this.empNo = empNo;
        this.page = page;
        this.rows = rows;
    }

    public static String getJson(Context context, QueryTrainMessByEmpNoReqinfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();
            // A null empNo leaves the key out, since org.json removes mappings set to null.
            jsonObject_param.put("empNo", reqinfo.empNo);
            jsonObject_param.put("page", reqinfo.page);
            jsonObject_param.put("rows", reqinfo.rows);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
