/*
 * Wraps a single employee id in a "queryEmployeeInfo" request. getJson places it at
 * msg.param.empId, beside the version, a type of 2 and the method name.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryEmployeeInfoReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "queryEmployeeInfo";
    public static final String PARAM_NAME_EMPID = "empId";
    public String empId;

    public QueryEmployeeInfoReqinfo(String empId) {
        this.empId = empId;
    }

    public static String getJson(Context context,QueryEmployeeInfoReqinfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            // A null empId leaves param empty, because put removes the key for a null value.
            param.put(PARAM_NAME_EMPID,reqinfo.empId);
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            // Any failure while building the JSON surfaces as an unchecked RuntimeException, with
            // the original exception as its cause.
            throw new RuntimeException(e);
        }
    }
}
