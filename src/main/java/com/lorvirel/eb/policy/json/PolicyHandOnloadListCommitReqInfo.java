/*
 * Produces the policyHandOnloadListCommit request, which names a single policy number for a user
 * rather than a list; getJson places both strings in msg.param and adds version, type 3 and the
 * method name.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyHandOnloadListCommitReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "policyHandOnloadListCommit";

    private static final String PARAM_NAME_USER_ID = "userId";
    private static final String PARAM_NAME_POLICY_NO = "policyNo";

    public static final int TYPE_VALUE = 3;

    private String userId;
    private String policyNo;

    /**
     * Arguments are kept as given, with no checks, so empty or null values reach getJson
     * unchanged.
     */
    public PolicyHandOnloadListCommitReqInfo(String userId, String policyNo) {
        this.userId = userId;
        this.policyNo = policyNo;
    }

    /**
     * The catch turns a checked JSONException into a RuntimeException; a null reqInfo instead ends
     * in a NullPointerException when its fields are read.
     */
    public static String getJson(Context context, PolicyHandOnloadListCommitReqInfo reqInfo) {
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
