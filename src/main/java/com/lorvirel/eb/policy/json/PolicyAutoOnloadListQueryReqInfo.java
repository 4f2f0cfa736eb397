/*
 * Serialises a policyAutoOnloadListQuery request from just a user id: getJson nests the id in
 * msg.param and adds the version from the inherited getVersion, the type 3 and the method name.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyAutoOnloadListQueryReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "policyAutoOnloadListQuery";

    private static final String PARAM_NAME_USER_ID = "userId";

    public static final int TYPE_VALUE = 3;

    private String userId;

    public PolicyAutoOnloadListQueryReqInfo(String userId) {
        this.userId = userId;
    }

    /**
     * Any JSONException from building the tree is turned into a RuntimeException; with a null
     * userId the "param" object comes out empty, as org.json drops null values.
     */
    public static String getJson(Context context, PolicyAutoOnloadListQueryReqInfo reqInfo) {
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_USER_ID, reqInfo.userId);
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
