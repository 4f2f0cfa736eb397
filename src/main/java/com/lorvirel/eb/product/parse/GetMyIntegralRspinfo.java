/*
 * Parses the server's reply to getMyIntegral into a JsonRspInfo with type, method, error and
 * errorMsg filled. The reply is accepted only when checkType and checkMethod accept type 3 and the
 * method name. A mismatch or any JSONException sets error to 3, so JSON failures are reported
 * through error instead of being thrown.
 */
package com.lorvirel.eb.product.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyIntegralRspinfo extends JsonRspInfo {
    private static final int TYPE_VALUE = 3;
    private static final String METHOD_VALUE = "getMyIntegral";
    private static final String PARAM_NAME_MY_MONEY_LIST = "myMoneyList";

    public static GetMyIntegralRspinfo parseJson(String content) {
        GetMyIntegralRspinfo rspInfo = new GetMyIntegralRspinfo();
        JSONObject msg_obj;
        JSONObject param_obj;
        try {
            LorviRelLog.logInfo("rsp_info=" + content);
            JSONObject obj = new JSONObject(content);
            msg_obj = obj.getJSONObject("msg");
            rspInfo.type = msg_obj.getInt("type");
            rspInfo.method = msg_obj.getString("method");
            if (JsonRspInfo.checkType(rspInfo.type, TYPE_VALUE)
                    && JsonRspInfo.checkMethod(rspInfo.method, METHOD_VALUE)) {

                param_obj = msg_obj.getJSONObject("param");
                rspInfo.error = param_obj.getInt("error");
                // A zero error reads nothing more from param, so a successful reply carries no
                // data beyond the status.
                if (rspInfo.error != 0) {
                    // isNull is true both for an absent errorMsg and for an explicit JSON null.
                    if (param_obj.isNull("errorMsg")) {
                        rspInfo.errorMsg = null;
                    } else {
                        rspInfo.errorMsg = param_obj.getString("errorMsg");
                    }
                }
            } else {
                rspInfo.error = 3;
            }
        } catch (JSONException e) {
            rspInfo.error = 3;
            e.printStackTrace();
        }
        return rspInfo;
    }
}
