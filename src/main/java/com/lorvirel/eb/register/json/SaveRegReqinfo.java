/*
 * Builds the "saveRegInfoV6" request from a password and an ad source held on the instance, plus a
 * device id that is read when the JSON is built. getJson nests all three under msg.param with a
 * type of 2. The device id sent is whatever ApplicationSharedPreferences holds when getJson runs,
 * not when the object was constructed.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveRegReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "saveRegInfoV6";
    public static final String PARAM_NAME_PASSWORD = "password";
    /**
     * This key has no matching field; its value is fetched inside getJson rather than passed to
     * the constructor.
     */
    public static final String PARAM_NAME_DEVICEID = "deviceId";
    public static final String PARAM_NAME_ADSRC = "adSrc";
    public String password;
    public String adSrc;

    public SaveRegReqinfo(String password, String adSrc) {
        this.password = password;
        this.adSrc = adSrc;
    }

    public static String getJson(Context context,SaveRegReqinfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_PASSWORD,reqinfo.password);
            param.put(PARAM_NAME_ADSRC,reqinfo.adSrc);
            param.put(PARAM_NAME_DEVICEID, ApplicationSharedPreferences.getDeviceId());
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
