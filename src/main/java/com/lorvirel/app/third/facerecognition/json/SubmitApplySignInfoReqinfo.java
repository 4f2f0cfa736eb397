/*
 * Builds the submitDigSignInfo request JSON from a sign-info string, a user id and a remark.
 * Unlike the other request builders, its getJson is an instance method that takes no Context. It
 * writes the version, type 6 and sysRsc ANDROID as literals.
 */
package com.lorvirel.app.third.facerecognition.json;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitApplySignInfoReqinfo extends JsonReqInfo
{

    public static final String METHOD_NAME = "submitDigSignInfo";
    
    /**
     * The key constants are per-instance finals, so getJson has to be called on an instance. This
     * constant holds the key under which signInfo is sent.
     */
    public final String PARAM_POSBATCHNO = "signInfo";
    
    public final String PARAM_USERID = "userId";
    
    public final String PARAM_REMARK = "remark";
    
    public final String PARAM_SYSRSC = "sysRsc";

   
    /**
     * 请求报文
     * @param signInfo 签名信息
     * @param userId 工号
     * @param remark 备注
     */
    public String getJson(String signInfo, String userId, String remark)
    {
        try
        {
            // 整体json
            JSONObject jsonObj = new JSONObject();

            // msg json
            JSONObject msgObj = new JSONObject();

            // 版本号
            msgObj.put("version", "2.3.28");

            msgObj.put("type", "6");

            msgObj.put("method", METHOD_NAME);

            JSONObject paramObj = new JSONObject();

            paramObj.put(PARAM_POSBATCHNO, signInfo);
            paramObj.put(PARAM_USERID, userId);
            paramObj.put(PARAM_REMARK, remark);
            paramObj.put(PARAM_SYSRSC, "ANDROID");

            msgObj.put("param", paramObj);

            // 整体json obj
            jsonObj.put("msg", msgObj);

            return jsonObj.toString();

        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

    
}
