/*
 * Extracts rankCode from the nested "param.insiderInfo" object. resultCode and resultMsg are
 * copied first, but rankCode is read whatever the code is, as long as insiderInfo and its rankCode
 * are both present and non-null. A JSONException sets resultCode to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInsiderInfoRspinfo  extends JsonRspInfo {

    public static final String TYPE_VALUE = "O1";

    //------------服务器返回的数据项key值-------------

    public String rankCode ;
    public String showTime;
    public String runUrl;
    public String showType;

    public static GetInsiderInfoRspinfo parseJson(String data) {
        GetInsiderInfoRspinfo rspinfo = new GetInsiderInfoRspinfo();
        try {

            JSONObject dataObject = new JSONObject(data);
            JSONObject paramObject = dataObject.getJSONObject("param");

            rspinfo.resultCode = getResultCode(paramObject);
            rspinfo.resultMsg = getResultMsg(paramObject);

            // The && stops at the first check, so a null insiderInfo never reaches getJSONObject.
            // An insiderInfo that is not an object, such as a string, makes getJSONObject throw,
            // and the result becomes "N".
            if(!paramObject.isNull("insiderInfo")&&!paramObject.getJSONObject("insiderInfo").isNull("rankCode")){
                rspinfo.rankCode = paramObject.getJSONObject("insiderInfo").getString("rankCode");

            }
        } catch (JSONException e) {
            // rankCode stays null on this path, because the exception is thrown before the
            // assignment.
            rspinfo.resultCode="N";
            e.printStackTrace();
        }
        return rspinfo;
    }
}
