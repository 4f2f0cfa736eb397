/*
 * Reads a display type, a display time and a URL from the response "param" object. Unlike the
 * parsers that gate on "Y", these three are read whatever the result code is, with "" stored for a
 * missing or JSON-null key. A JSONException sets resultCode to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJxWalkStatusRspinfo extends JsonRspInfo {

    //------------服务器返回的数据项key值-------------
    private static final String PARAM_showTypeT = "showType";
    private static final String PARAM_showTime = "showTime";
    /**
     * runUrl is filled from the key "url", not from "runUrl".
     */
    private static final String PARAM_runUrl = "url";
    public String showType;
    public String showTime;
    public String runUrl;

    public static final String TYPE_VALUE = "O1";


    public static GetJxWalkStatusRspinfo parseJson(String data) {
        GetJxWalkStatusRspinfo rspinfo = new GetJxWalkStatusRspinfo();
        try {

            JSONObject dataObject = new JSONObject(data);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspinfo.resultCode = getResultCode(paramObject);
            rspinfo.resultMsg = getResultMsg(paramObject);
            // These reads do not depend on resultCode, so a response with code "N" that still
            // carries these keys fills them anyway.
            rspinfo.showType = paramObject.isNull(PARAM_showTypeT) ? "" : paramObject
                    .getString(PARAM_showTypeT);

            rspinfo.showTime = paramObject.isNull(PARAM_showTime) ? "" : paramObject
                    .getString(PARAM_showTime);

            rspinfo.runUrl = paramObject.isNull(PARAM_runUrl) ? "" : paramObject
                    .getString(PARAM_runUrl);

        } catch (JSONException e) {
            // A failure after some fields were read leaves those values in place alongside "N".
            rspinfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspinfo;
    }
}
