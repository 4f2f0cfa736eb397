/*
 * Builds the server-time request as a JSON string. getJson is static and takes only a Context, so
 * the no-argument constructor holds no data and no instance is needed. The msg envelope is
 * assembled by hand with type 1 and an empty param.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取服务器时间
 */
public class ServerTimeQueryReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "serverTime";
    public static final int TYPE_VALUE = 1;

    public ServerTimeQueryReqInfo() {

    }

    public static String getJson(Context context){
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject_msg = new JSONObject();
            jsonObject_msg.put("version",getVersion(context));
            jsonObject_msg.put("type",TYPE_VALUE);
            jsonObject_msg.put("method",METHOD_NAME);
            JSONObject jsonObject_param = new JSONObject();
            // The empty param is still attached, which gives "param":{} in the output.
            jsonObject_msg.put("param",jsonObject_param);
            jsonObject.put("msg",jsonObject_msg);
            return  jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
