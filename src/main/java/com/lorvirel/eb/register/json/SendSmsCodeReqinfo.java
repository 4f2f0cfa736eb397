/*
 * Serializes SMS-code requests in two forms. getJson sends "sendSmsCodeV6" with mobileNo and
 * bizType, while getJson7 sends "sendSmsCodeV7" and also adds graphicCode. The method the caller
 * picks decides both the method name and whether the graphic code is sent. The two constructors
 * set up the fields each form reads.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsCodeReqinfo extends JsonReqInfo {

    public static final String METHOD_NAME6 = "sendSmsCodeV6";
    public static final String METHOD_NAME7 = "sendSmsCodeV7";
    public static final String PARAM_NAME_MOBILENO = "mobileNo";
    public static final String PARAM_NAME_BIZTYPE = "bizType";
    public static final String PARAM_NAME_GRAPHIC_CODE = "graphicCode";

    public String mobleNo;
    public String bizType;
    public String graphicCode;

    /**
     * Leaves graphicCode null, so if this instance is passed to getJson7, that key is left out of
     * param.
     */
    public SendSmsCodeReqinfo(String mobleNo, String bizType) {
        this.mobleNo = mobleNo;
        this.bizType = bizType;
    }

    /**
     * This constructor takes graphicCode first, ahead of mobleNo and bizType, unlike the
     * two-argument form.
     */
    public SendSmsCodeReqinfo(String graphicCode, String mobleNo, String bizType) {
        this.mobleNo = mobleNo;
        this.bizType = bizType;
        this.graphicCode = graphicCode;
    }

    public static String getJson7(Context context, SendSmsCodeReqinfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method", METHOD_NAME7);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_MOBILENO, reqinfo.mobleNo);
            param.put(PARAM_NAME_BIZTYPE, reqinfo.bizType);
            // Example: new SendSmsCodeReqinfo("g", "m", "b") yields param
            // {"mobileNo":"m","bizType":"b","graphicCode":"g"}.
            param.put(PARAM_NAME_GRAPHIC_CODE, reqinfo.graphicCode);
            msg.put("param", param);
            jsonO.put("msg", msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores graphicCode even when it is set, so only the V7 form sends it.
     */
    public static String getJson(Context context, SendSmsCodeReqinfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method", METHOD_NAME6);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_MOBILENO, reqinfo.mobleNo);
            param.put(PARAM_NAME_BIZTYPE, reqinfo.bizType);
            msg.put("param", param);
            jsonO.put("msg", msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
