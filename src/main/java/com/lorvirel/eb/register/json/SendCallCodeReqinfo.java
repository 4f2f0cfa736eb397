/*
 * Turns one mobile number into a "sendCallCodeV5" request whose param object holds only mobileNo.
 * The envelope carries the version from getVersion and a type of 2.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCallCodeReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "sendCallCodeV5";
    public static final String PARAM_NAME_MOBILENO = "mobileNo";
    /**
     * The field is named mobleNo but is serialized under "mobileNo". A null value leaves the key
     * out, because JSONObject.put removes null mappings.
     */
    public String mobleNo;

    public SendCallCodeReqinfo(String mobleNo) {
        this.mobleNo = mobleNo;
    }

    public static String getJson(Context context,SendCallCodeReqinfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_MOBILENO,reqinfo.mobleNo);
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
