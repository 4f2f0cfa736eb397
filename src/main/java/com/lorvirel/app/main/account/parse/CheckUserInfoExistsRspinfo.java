/*
 * Parses the response of the checkUserInfoExists call. The "msg" object must carry type 2 and that
 * method name; any mismatch leaves error at 3. After that, the "param" error code decides which
 * fields are read. Error 0 reads flag and an optional message, while a non-zero error reads an
 * optional errorMsg. Any exception, including a missing key or a non-numeric type, is logged and
 * also yields error 3, so callers can treat error values other than 0 as failure.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class CheckUserInfoExistsRspinfo extends JsonRspInfo
{
    public static final int    TYPE_VALUE      = 2;
    public static final String METHOD_VALUE    = "checkUserInfoExists";
    public static final String PARAM_FLAG      = "flag";
    public static final String PARAM_MESSAGE      = "message";
    private  int type;
    private String method;
    public String flag;
    public String message;

    public static CheckUserInfoExistsRspinfo parseJson(String jsonData)
    {
        CheckUserInfoExistsRspinfo rspinfo = new CheckUserInfoExistsRspinfo();
        try
        {
            LorviRelLog.logInfo("响应："+jsonData);
            JSONObject jsonObject = new JSONObject(jsonData);

            JSONObject msgObject = jsonObject.getJSONObject("msg");
            rspinfo.type = msgObject.getInt("type");
            rspinfo.method = msgObject.getString("method");

            // Both checks must pass before "param" is read; a response for another type or method
            // is rejected without being inspected.
            if (checkType(rspinfo.type, TYPE_VALUE) && checkMethod(rspinfo.method, METHOD_VALUE))
            {
                JSONObject paramObject = msgObject.getJSONObject("param");

                rspinfo.error = paramObject.getInt("error");
                if (rspinfo.error == 0)
                {
                    // flag is required on success, and a missing flag throws and ends in error 3.
                    // message may be absent or JSON null, in which case it stays null.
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
            // Catches every Exception, not only JSONException, so any unexpected response shape is
            // reduced to error 3.
            LorviRelLog.logErrorByClass("CheckUserExistsRspinfo",e.getMessage(), e);
            rspinfo.error = 3;
        }
        return rspinfo;
    }
}
