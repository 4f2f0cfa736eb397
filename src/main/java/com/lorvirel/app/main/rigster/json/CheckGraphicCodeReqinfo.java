/*
 * Builds the JSON body for checkGraphicCode inside the shared msg envelope: the version from
 * getVersion, type 2, the method name, and a param object with graphicCode and mobileNo.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckGraphicCodeReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "checkGraphicCode";

    public static final String PARAM_NAME_MOBILENO = "mobileNo";
    public static final String PARAM_NAME_GRAPHIC_CODE = "graphicCode";

    /**
     * The fields are private, so they can only be set through the constructor and are read only by
     * getJson in this class.
     */
    private String graphicCode;
    private String mobileNo;

    public CheckGraphicCodeReqinfo(String graphicCode, String mobileNo) {
        super();
        this.graphicCode = graphicCode;
        this.mobileNo = mobileNo;
    }

    public static String getJson(Context context, CheckGraphicCodeReqinfo reqInfo) {
        String json;
        try {
            JSONObject reqJSON = new JSONObject();
            JSONObject msgJSON = new JSONObject();

            msgJSON.put("version", getVersion(context));
            msgJSON.put("type", 2);
            msgJSON.put("method", METHOD_NAME);

            JSONObject paramJSON = new JSONObject();
            // A null value removes the key in org.json, so a missing code or number is omitted
            // from param rather than sent as null.
            paramJSON.put(PARAM_NAME_GRAPHIC_CODE, reqInfo.graphicCode);
            paramJSON.put(PARAM_NAME_MOBILENO, reqInfo.mobileNo);

            msgJSON.put("param", paramJSON);
            reqJSON.put("msg", msgJSON);

            json = reqJSON.toString();
        } catch (JSONException e) {
            // JSONException is rethrown unchecked; the method returns a string or throws.
            throw new RuntimeException(e);
        }
        return json;
    }
}
