/*
 * Builds the policyAutoOnloadListCommit request, which carries a user id, an all-or-selected flag
 * and a list of policy numbers. The constructor only stores the three values and keeps the
 * caller's Vector by reference, so changes to it before getJson runs show up in the output.
 * getJson then writes the usual msg envelope with type 3 and turns the inputs into the "param"
 * object.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyAutoOnloadListCommitReqInfo extends JsonReqInfo {
    private static final String METHOD_NAME = "policyAutoOnloadListCommit";

    private static final String PARAM_NAME_USER_ID = "userId";
    private static final String PARAM_NAME_IS_ALL = "isAll";
    private static final String PARAM_NAME_LIST = "list";
    private static final String PARAM_NAME_POLICY_NO = "policyNo";

    public static final int TYPE_VALUE = 3;

    private String userId;
    private boolean isAll;
    private Vector<String> policyNoList;

    public PolicyAutoOnloadListCommitReqInfo(String userId, boolean isAll, Vector<String> policyNoList) {
        this.userId = userId;
        this.isAll = isAll;
        this.policyNoList = policyNoList;
    }

    public static String getJson(Context context, PolicyAutoOnloadListCommitReqInfo reqInfo) {
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_USER_ID, reqInfo.userId);
            // The boolean travels as the string "Y" or "N", never as a JSON boolean.
            if (reqInfo.isAll) {
                paramJo.put(PARAM_NAME_IS_ALL, "Y");
            } else {
                paramJo.put(PARAM_NAME_IS_ALL, "N");
            }
            // The "list" array is always written, and stays empty when the Vector is null or has
            // no items.
            JSONArray policyNoArrayJo = new JSONArray();
            if (reqInfo.policyNoList != null && reqInfo.policyNoList.size() > 0) {
                // Each number becomes its own object, so ["A","B"] turns into
                // [{"policyNo":"A"},{"policyNo":"B"}]; a null element gives {}.
                for (int i = 0; i < reqInfo.policyNoList.size(); i ++) {
                    JSONObject policyNoJo = new JSONObject();
                    policyNoJo.put(PARAM_NAME_POLICY_NO, reqInfo.policyNoList.elementAt(i));
                    policyNoArrayJo.put(i, policyNoJo);
                }
            }
            paramJo.put(PARAM_NAME_LIST, policyNoArrayJo);
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
