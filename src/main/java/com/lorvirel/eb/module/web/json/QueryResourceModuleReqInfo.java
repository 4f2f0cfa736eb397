/*
 * Serializes a module query request as {msg:{version,type,method,param}}, where param holds the
 * module version, module type, user id and a fixed resource version of V2. ModulesHttpPostOp posts
 * the returned text.
 */
package com.lorvirel.eb.module.web.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:上送JSON串
 */
public class QueryResourceModuleReqInfo extends JsonReqInfo {
    public static final String METHOD_NAME = "queryResourceModule";
    public static final String PARAM_MODULE_VERS = "moduleVers";
    public static final String PARAM_MODULETYPE = "moduleType";
    public static final String PARAM_RSCVER = "rscVer";
    public static final String PARAM_USERID = "userId";


    public static String getJson(Context context,String moduleType, String moduleVers,String userId){
        try {
            // 构造JSON串对象
            JSONObject jsonO = new JSONObject();

            JSONObject msg = new JSONObject();
            msg.put("version",getVersion(context));
            // Type 4 and the method name must come back unchanged in the reply, or
            // QueryResourceModuleRspinfo rejects it as error 3.
            msg.put("type",4);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            param.put(PARAM_MODULE_VERS,moduleVers);
            param.put(PARAM_MODULETYPE,moduleType);
            param.put(PARAM_RSCVER,"V2");
            param.put(PARAM_USERID,userId);
            msg.put("param",param);
            jsonO.put("msg", msg);

            String json_text = jsonO.toString();
            LorviRelLog.logError("QueryResourceModuleReqInfo=="+json_text);
            return json_text;
        } catch (JSONException ex) {
            // Callers get an unchecked RuntimeException instead of a checked JSONException.
            throw new RuntimeException(ex);
        }
    }
}
