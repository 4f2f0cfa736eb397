/*
 * Builds the getRevenueInfo request body, logs it and returns it; it is the msg envelope of type 3
 * whose param carries userId and finType. ProductHttpPostOp.getRevenueInfo posts this text, and
 * GetRevenueInfoRspinfo parses the answer into a BuyerInfo.
 */
package com.lorvirel.eb.product.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRevenueInfoReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "getRevenueInfo";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_FIN_TYPE = "finType";
    public static String getJson(Context context, String userId, String finType) {
        try {
            JSONObject jsonO = new JSONObject();
            // 消息
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 3);
            msg.put("method", METHOD_NAME);
            // 消息参数
            JSONObject param = new JSONObject();
            param.put(PARAM_USER_ID, userId);
            // finType is passed through as given, so userId "42" with finType "1" gives param
            // {"userId":"42","finType":"1"}; either key is left out when its value is null.
            param.put(PARAM_FIN_TYPE, finType);
            msg.put("param", param);

            jsonO.put("msg", msg);
            String json_text = jsonO.toString();
            LorviRelLog.logError("GetRevenueInfoReqinfo=="+json_text);
            return json_text;
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }
}
