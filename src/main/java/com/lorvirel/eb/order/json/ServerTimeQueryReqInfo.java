/*
 * Builds the JSON request body for a server time query, with type 1 and method serverTime, and
 * needs only the Context to read the version.
 */
package com.lorvirel.eb.order.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeQueryReqInfo extends JsonReqInfo{

    private static final String METHOD_NAME = "serverTime";
    public static final int TYPE_VALUE = 1;

    public static String getJson(Context context){
        try{
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", TYPE_VALUE);
            msg.put("method", METHOD_NAME);

            JSONObject param = new JSONObject();

            // An empty param object is still sent, so the body keeps the same msg shape as the
            // order requests.
            msg.put("param", param);

            jsonO.put("msg", msg);
            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
