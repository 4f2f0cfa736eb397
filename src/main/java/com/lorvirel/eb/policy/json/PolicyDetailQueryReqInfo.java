/*
 * Builds the policyDetailQuery request for one policy of one user: the constructor keeps the user
 * id and policy number, and getJson writes both into msg.param under "userId" and "policyNo",
 * beside version, type 3 and the method name.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyDetailQueryReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "policyDetailQuery";
    private static final String PARAM_NAME_USER_ID = "userId";
    private static final String PARAM_NAME_POLICY_NO = "policyNo";

    public static final int TYPE_VALUE = 3;

    private String userId;
    private String policyNo;

    public PolicyDetailQueryReqInfo(String userId, String policyNo) {
        this.userId = userId;
        this.policyNo = policyNo;
    }

    /**
     * Either field left null is simply missing from "param", since putting null removes the key;
     * the caller gets back the whole envelope as one JSON string.
     */
    public static String getJson(Context context, PolicyDetailQueryReqInfo reqInfo) {
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_USER_ID, reqInfo.userId);
            paramJo.put(PARAM_NAME_POLICY_NO, reqInfo.policyNo);
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
