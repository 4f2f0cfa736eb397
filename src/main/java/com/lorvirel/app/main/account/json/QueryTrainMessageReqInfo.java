/*
 * Builds the JSON string for a paged query of top training messages, sending pageNum and pageSize
 * as param fields. The param object goes with the method name to the inherited putJson, then the
 * outer object is serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页查询顶部培训信息
 * 顶部消息
 */
public class QueryTrainMessageReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "queryTrainMessage";
    private int pageNum;
    private int pageSize;


    public QueryTrainMessageReqInfo(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public static String getJson(Context context, QueryTrainMessageReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_param = new JSONObject();
            // Ints are written as JSON numbers, not strings; for example pageNum 1 becomes
            // "pageNum":1.
            jsonObject_param.put("pageNum", reqinfo.pageNum);
            jsonObject_param.put("pageSize", reqinfo.pageSize);
            putJson(context,jsonObject,METHOD_NAME,jsonObject_param);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


}
