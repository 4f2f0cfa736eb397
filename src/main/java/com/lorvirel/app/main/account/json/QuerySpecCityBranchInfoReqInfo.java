/*
 * Serializes a city-branch lookup into a JSON string shaped as
 * {"msg":{"version","type","method","param"}}. The constructor stores the city name and key value.
 * The static getJson builds the whole envelope itself rather than through putJson, stamping type 4
 * and the version from getVersion(context).
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询指定城市分支机构集合
 */
public class QuerySpecCityBranchInfoReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "querySpecCityBranchInfo";
    public static final int TYPE_VALUE = 4;
    private static final String PARAM_NAME_CITY_NAME = "cityName";
    private static final String PARAM_NAME_KEY_VALUE = "keyValue";
    private String cityName;
    private String keyValue;


    public QuerySpecCityBranchInfoReqInfo(String cityName, String keyValue){
        this.cityName = cityName;
        this.keyValue = keyValue;
    }

    public static String getJson(Context context, QuerySpecCityBranchInfoReqInfo reqinfo){
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject jsonObject_msg = new JSONObject();
            jsonObject_msg.put("version",getVersion(context));
            jsonObject_msg.put("type",TYPE_VALUE);
            jsonObject_msg.put("method",METHOD_NAME);

            JSONObject jsonObject_parmam = new JSONObject();
            // A null cityName or keyValue leaves that key out of param, because org.json's put
            // removes the mapping when the value is null.
            jsonObject_parmam.put(PARAM_NAME_CITY_NAME,reqinfo.cityName);
            jsonObject_parmam.put(PARAM_NAME_KEY_VALUE,reqinfo.keyValue);
            jsonObject_msg.put("param",jsonObject_parmam);
            jsonObject.put("msg",jsonObject_msg);

            return  jsonObject.toString();
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked one, so callers get a plain String
            // without a throws clause.
            throw new RuntimeException(e);
        }
    }

}
