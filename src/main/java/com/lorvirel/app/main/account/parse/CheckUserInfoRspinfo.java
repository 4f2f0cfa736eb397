/*
 * Parses the response of the checkUserInfo call. The "msg" object must carry type 2 and that
 * method name, or error is set to 3. When they match, a "param" error of 0 reads the required flag
 * and an optional message. A non-zero error reads an optional errorMsg instead. Any exception,
 * such as a missing key or malformed JSON, is logged and also produces error 3.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class CheckUserInfoRspinfo extends JsonRspInfo
{
    public static final int    TYPE_VALUE      = 2;
    public static final String METHOD_VALUE    = "checkUserInfo";
    public static final String PARAM_FLAG      = "flag";
    public static final String PARAM_MESSAGE      = "message";
    private  int type;
    private String method;
    public String flag;
    public String message;

    public static CheckUserInfoRspinfo parseJson(String jsonData)
    {
        CheckUserInfoRspinfo rspinfo = new CheckUserInfoRspinfo();
        try
        {
            LorviRelLog.logInfo("响应："+jsonData);
            JSONObject jsonObject = new JSONObject(jsonData);

            JSONObject msgObject = jsonObject.getJSONObject("msg");
            rspinfo.type = msgObject.getInt("type");
            rspinfo.method = msgObject.getString("method");

            // A type or method mismatch means the response is not for this call, so "param" is
            // left unread.
            if (checkType(rspinfo.type, TYPE_VALUE) && checkMethod(rspinfo.method, METHOD_VALUE))
            {
                JSONObject paramObject = msgObject.getJSONObject("param");

                rspinfo.error = paramObject.getInt("error");
                if (rspinfo.error == 0)
                {
                    // flag must be present, or getString throws and the catch below sets error 3.
                    // A JSON-null message is kept as null.
                    rspinfo.flag = paramObject.getString(PARAM_FLAG);
                    if(paramObject.isNull(PARAM_MESSAGE)){
                        rspinfo.message=null;
                    }else {
                        rspinfo.message = paramObject.getString(PARAM_MESSAGE);
                    }
                } else
                {
                    if(paramObject.isNull("errorMsg")){
                        rspinfo.errorMsg=null;
                    }else
                    {
                        rspinfo.errorMsg = paramObject.getString("errorMsg");
                    }
                }
            }
            else
            {
                rspinfo.error = 3;
            }
        } catch (Exception e)
        {
            // Any failure, JSON or otherwise, is logged with the response context and turned into
            // error 3.
            LorviRelLog.logErrorByClass("CheckUserInfoRspinfo",e.getMessage(), e);
            rspinfo.error = 3;
        }
        return rspinfo;
    }
}
