/*
 * Builds the request body that asks for a client number: a msg object with the app version, a
 * fixed app name, platform, type 4, the method name and a param object with channel life.
 */
package com.lorvirel.app.third.onlineservice.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClientNoReqInfo extends JsonReqInfo{

    private final static String METHOD_NAME = "getClientNo";

    public GetClientNoReqInfo( ){
    }

    /**
     * The reqInfo argument is not read; only the context, through the inherited getVersion,
     * changes the output. JSON errors are rethrown unchecked.
     */
    public static String getJson(Context context, GetClientNoReqInfo reqInfo){
        try {
            JSONObject postBody = new JSONObject();
            JSONObject param = new JSONObject();
            param.put("channel", "life");
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("appName", "android.lorvirel");
            msg.put("platform", "android");
            msg.put("type",4);
            msg.put("method",METHOD_NAME);
            msg.put("param",param);
            // Unlike the other request builders here, this one nests msg inside an outer object.
            postBody.put("msg",msg);
            return  postBody.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
