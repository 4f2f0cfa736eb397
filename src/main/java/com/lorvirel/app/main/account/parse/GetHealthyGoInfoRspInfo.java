/*
 * Parses two codes and two URLs from the response "param" object. resultCode and resultMsg are
 * copied first, and the four fields are read only when the code is "Y". A missing or JSON-null key
 * stores "" instead of leaving null. A JSONException sets resultCode to "N" and returns the
 * instance with whatever fields it had already reached.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHealthyGoInfoRspInfo  extends JsonRspInfo {


    public static final String METHOD_VALUE = "getHealthyGoInfo";
    public static final String TYPE_VALUE = "O1";

    public static final String PARAM_NAME_presentCode = "presentCode";
    public static final String PARAM_NAME_chanceCode = "chanceCode";
    public static final String PARAM_NAME_presentUrl = "presentUrl";
    public static final String PARAM_NAME_chanceUrl = "chanceUrl";

    /**
     * All four stay null when the code is not "Y". When the code is "Y", each one is a string,
     * possibly "".
     */
    public String presentCode;
    public String chanceCode;
    public String presentUrl;
    public String chanceUrl;


    public static GetHealthyGoInfoRspInfo parseJson(String data) {
        GetHealthyGoInfoRspInfo rspinfo = new GetHealthyGoInfoRspInfo();
        try {

            JSONObject dataObject = new JSONObject(data);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspinfo.resultCode = getResultCode(paramObject);
            rspinfo.resultMsg = getResultMsg(paramObject);

            // The four keys are read one after another. A failure on a later key leaves the
            // earlier fields filled while resultCode becomes "N".
            if (rspinfo.resultCode.equals("Y")) {
                rspinfo.chanceCode = paramObject.isNull(PARAM_NAME_chanceCode) ? "" : paramObject
                        .getString(PARAM_NAME_chanceCode).toString();
                rspinfo.presentCode = paramObject.isNull(PARAM_NAME_presentCode) ? "" : paramObject
                        .getString(PARAM_NAME_presentCode).toString();

                rspinfo.presentUrl = paramObject.isNull(PARAM_NAME_presentUrl) ? "" : paramObject
                        .getString(PARAM_NAME_presentUrl).toString();

                rspinfo.chanceUrl = paramObject.isNull(PARAM_NAME_chanceUrl) ? "" : paramObject
                        .getString(PARAM_NAME_chanceUrl).toString();
            }
        } catch (JSONException e) {
            // Replaces the "Y" already stored, so callers must check resultCode before trusting
            // the four fields.
            rspinfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspinfo;
    }
}
