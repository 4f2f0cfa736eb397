/*
 * Packs six log fields held by the object into a params object and serializes them under the
 * method name microMedicineLog through the inherited putJson. The constructor only stores values.
 * The static getJson reads them and returns the finished JSON text.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroMedicineLogReqInfo extends JsonReqInfo{
    private static final String METHOD_NAME = "microMedicineLog";
    private static final String PARAM_NAME_appType = "appType";
    private static final String PARAM_NAME_appVersion = "appVersion";
    private static final String PARAM_NAME_policyNo = "policyNo";
    private static final String PARAM_NAME_responseCode = "responseCode";
    private static final String PARAM_NAME_systemVersion = "systemVersion";
    private static final String PARAM_NAME_USER_ID = "userId";
    public static final int TYPE_VALUE = 3;

    private String appType;
    private String appVersion;
    private String policyNo;
    private String responseCode;
    private String systemVersion;
    private String userId;

    /**
     * Stores each argument as given with no checks, so null or empty strings reach getJson
     * unchanged.
     */
    public MicroMedicineLogReqInfo(
            String appType,
            String appVersion,
            String policyNo,
            String responseCode,
            String systemVersion,
            String userId
    ){
        this.appType = appType;
        this.appVersion = appVersion;
        this.policyNo = policyNo;
        this.responseCode = responseCode;
        this.systemVersion = systemVersion;
        this.userId = userId;

    }
    public static String getJson(Context context,MicroMedicineLogReqInfo requestInfo){
        try {
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();

            // org.json removes a key when put receives null, so a null field such as policyNo
            // leaves that key out of params instead of sending a JSON null.
            params.put(PARAM_NAME_appType,requestInfo.appType);
            params.put(PARAM_NAME_appVersion,requestInfo.appVersion);
            params.put(PARAM_NAME_policyNo,requestInfo.policyNo);
            params.put(PARAM_NAME_responseCode,requestInfo.responseCode);
            params.put(PARAM_NAME_systemVersion,requestInfo.systemVersion);
            params.put(PARAM_NAME_USER_ID,requestInfo.userId);

            // json is serialized only after putJson returns, so anything putJson adds to json is
            // included in the returned text.
            putJson(context,json,METHOD_NAME,params);
            return json.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

}
