/*
 * Packs a mobile number and a device id into a "checkMobileNoUsed" request. getJson returns text
 * shaped like
 * {"msg":{"version":…,"type":2,"method":"checkMobileNoUsed","param":{"mobileNo":…,"deviceId":…}}}.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMobileNoUsedReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "checkMobileNoUsed";
    public static final String PARAM_NAME_MOBILENO = "mobileNo";
    public static final String PARAM_NAME_DEVICEID = "deviceId";
    /**
     * The field is spelled mobleNo here, but getJson writes it under the key "mobileNo".
     */
    public String mobleNo;
    public String deviceId;

    public CheckMobileNoUsedReqinfo(String mobleNo, String deviceId) {
        this.mobleNo = mobleNo;
        this.deviceId = deviceId;
    }

    public static String getJson(Context context,CheckMobileNoUsedReqinfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            // If the field is null, JSONObject.put drops the key, so the request then has no
            // mobileNo entry rather than a null value.
            param.put(PARAM_NAME_MOBILENO,reqinfo.mobleNo);
            param.put(PARAM_NAME_DEVICEID,reqinfo.deviceId);
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
