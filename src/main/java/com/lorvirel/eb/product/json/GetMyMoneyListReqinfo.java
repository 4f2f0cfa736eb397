/*
 * Builds the getMyMoneyList request body, logs it and returns the text; it uses the same msg
 * envelope with type 3 and a param object holding only userId. ProductHttpPostOp.getMyMoneyList
 * posts it with HandlerGetMyMoneyList, and GetMyMoneyListRspinfo reads the reply.
 */
package com.lorvirel.eb.product.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyMoneyListReqinfo extends JsonReqInfo {
    public static final String METHOD_NAME = "getMyMoneyList";
    public static final String PARAM_USER_ID = "userId";
    public static String getJson(Context context,String userId) {
        try {
            JSONObject jsonO = new JSONObject();
            // 消息
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 3);
            msg.put("method", METHOD_NAME);
            // 消息参数
            JSONObject param = new JSONObject();
            // For userId "42" param becomes {"userId":"42"}; a null userId removes the key
            // instead.
            param.put(PARAM_USER_ID, userId);
            msg.put("param", param);

            jsonO.put("msg", msg);
            String json_text = jsonO.toString();
            LorviRelLog.logError("GetMyMoneyListReqinfo=="+json_text);
            return json_text;
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }
}
