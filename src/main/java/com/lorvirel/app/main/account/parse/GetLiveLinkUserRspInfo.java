/*
 * Reads only a message and a result code from the response "param" object, using the keys "msg"
 * and "code" directly instead of the inherited helpers. A missing or JSON-null key falls back to a
 * fixed message or to "N". A JSONException, such as a missing "param", sets resultCode to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveLinkUserRspInfo extends JsonRspInfo {
    public static final String TYPE_VALUE = "O1";

    //------------服务器返回的数据项key值-------------
    //培训
    public String trainName;
    //招募
    public String recruitName;
    //部
    public String branchName;

    public static GetLiveLinkUserRspInfo parseJson(String content) {
        GetLiveLinkUserRspInfo rspinfo = new GetLiveLinkUserRspInfo();

        try {

            JSONObject msgObject = new JSONObject(content);
            JSONObject paramObject = msgObject.getJSONObject("param");
            // A missing or JSON-null "msg" stores a fixed fallback message instead of null.
            rspinfo.resultMsg = paramObject == null || paramObject.isNull("msg") ? "解析msg异常" : paramObject.getString("msg");
            // A missing or null code counts as failure ("N"). Any other value, such as "Y", is
            // stored exactly as sent.
            rspinfo.resultCode = paramObject == null || paramObject.isNull("code") ? "N" : paramObject.getString("code");
        } catch (JSONException e) {
            // resultMsg stays null on this path when the failure happens before it is assigned.
            rspinfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspinfo;
    }

}
