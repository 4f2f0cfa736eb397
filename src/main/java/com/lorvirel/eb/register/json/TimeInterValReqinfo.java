/*
 * Wraps a start-time string in a "timeInterval" request, nested at msg.param.startTime alongside
 * the version from getVersion and the method name.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeInterValReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "timeInterval";
    public static final String PARAM_NAME_STARTTIME = "startTime";
    /**
     * The value is sent as given; getJson does no parsing or formatting of it.
     */
    public String startTime;

    public TimeInterValReqinfo(String startTime) {
        this.startTime = startTime;
    }

    public static String getJson(Context context,TimeInterValReqinfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            // This request sends a type of 1 in the envelope, while the other request classes here
            // send 2.
            msg.put("type", 1);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_STARTTIME,reqinfo.startTime);
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
