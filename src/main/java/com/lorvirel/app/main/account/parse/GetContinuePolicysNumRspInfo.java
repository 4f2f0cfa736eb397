/*
 * Reads the single "continueSum" value from the response "param" object. resultCode and resultMsg
 * are filled first, and continueSum is read only when the code is "Y", with "" stored for a
 * missing or JSON-null key. A JSONException, such as a missing "param", sets resultCode to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetContinuePolicysNumRspInfo extends JsonRspInfo {
    public static final String METHOD_VALUE = "getContinuePolicysNum";
    public static final String TYPE_VALUE = "O1";

    public static final String PARAM_NAME_continueSum = "continueSum";

    /**
     * 连续累计的次数
     */
    public String continueSum;


    public static GetContinuePolicysNumRspInfo parseJson(String data) {
        GetContinuePolicysNumRspInfo rspinfo = new GetContinuePolicysNumRspInfo();
        try {

            JSONObject dataObject = new JSONObject(data);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspinfo.resultCode = getResultCode(paramObject);
            rspinfo.resultMsg = getResultMsg(paramObject);

            // If the code is not "Y", continueSum stays null. That is different from "", which
            // means the code was "Y" but the key was absent or null.
            if (rspinfo.resultCode.equals("Y")) {
                rspinfo.continueSum = paramObject.isNull(PARAM_NAME_continueSum) ? "" : paramObject
                        .getString(PARAM_NAME_continueSum).toString();
            }
        } catch (JSONException e) {
            // Overrides any code already read, so a response that failed partway is never reported
            // as "Y".
            rspinfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspinfo;
    }
}
