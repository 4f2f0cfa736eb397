/*
 * Turns a login response JSON string into an AppLoginRspinfo, reading the numeric code, a message,
 * the access token and the token code. Any parse error is logged and swallowed, so callers always
 * get an object back. Fields not reached keep their defaults: null strings and code 0.
 */
package com.lorvirel.app.main.login.pase;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class AppLoginRspinfo extends JsonRspInfo {

    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_code = "code";
    public static final String PARAM_access_token = "access_token";
    public static final String PARAM_token_code="token_code";
    public String message = null;
    public int code ;
    public String userId;
    public String token_code;
    public String access_token = null;

    public static AppLoginRspinfo parseJson(String jsonstr) {


        AppLoginRspinfo rspInfo = new AppLoginRspinfo();
        try {

            JSONObject json = new JSONObject(jsonstr);
            // getInt throws if "code" is absent or not numeric. Because every field is read in one
            // try block, that leaves message, access_token and token_code all null.
            rspInfo.code = json.getInt(PARAM_code);
            if (!json.isNull("msg")) {
                rspInfo.message = json.getString("msg");
            }
            // "subMsg" takes precedence over "msg" when both are present
            if (!json.isNull("subMsg")) {
                rspInfo.message = json.getString("subMsg");
            }
            if (!json.isNull(PARAM_access_token)) {
                rspInfo.access_token = json.getString(PARAM_access_token);
            }
            if (!json.isNull(PARAM_token_code)) {
                rspInfo.token_code = json.getString(PARAM_token_code);
            }
            // only log whether a token was received, never the token itself
            LorviRelLog.logInfo("rspInfo.coolies="+(rspInfo.access_token != null));
        } catch (Exception e) {
            LorviRelLog.logInfo("LoginRspinfo"+e.getMessage() );
        }

        return rspInfo;
    }
}
