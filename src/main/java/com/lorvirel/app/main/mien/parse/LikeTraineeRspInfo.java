/*
 * Parses the reply to a like request into the result code, the message and an optional points
 * string.
 */
package com.lorvirel.app.main.mien.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeTraineeRspInfo extends JsonRspInfo {

    public String points ;

    public static LikeTraineeRspInfo parseJson(String sourceRspString) {
        LikeTraineeRspInfo rspInfo = new LikeTraineeRspInfo();
        try {
            JSONObject all = new JSONObject(sourceRspString);
            JSONObject param = all.getJSONObject("param");
            rspInfo.resultCode = getResultCode(param);
            rspInfo.resultMsg = getResultMsg(param);
            // points stays null when the key is missing or JSON null.
            if (!param.isNull("points")) {
                rspInfo.points = param.getString("points");
            }
        } catch (JSONException e) {
            // Any JSON error, such as bad text or no "param" object, marks the result "N" and
            // replaces any code read before the failure.
            rspInfo.resultCode = "N";
            e.printStackTrace();
        }
        return rspInfo;
    }
}
