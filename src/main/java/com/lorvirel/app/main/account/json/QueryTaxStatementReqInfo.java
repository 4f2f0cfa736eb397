/*
 * Builds the JSON string for a tax-statement query that has no parameters: an empty param object
 * and the method name go to the inherited putJson with the outer object, which is then serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询完税证明信息
 */
public class QueryTaxStatementReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "queryTaxStatement";

    public static String getJson(Context context,QueryTaxStatementReqInfo reqInfo){
        try {
            JSONObject json = new JSONObject();
            JSONObject param = new JSONObject();

            putJson(context,json,METHOD_NAME,param);

            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
