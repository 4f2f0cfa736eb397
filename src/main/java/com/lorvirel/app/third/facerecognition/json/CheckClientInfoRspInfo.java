/*
 * Parses the checkClientInfo reply. It checks msg.method and msg.param.error, then reads flag and
 * message from msg.param as required values and the three compare fields as optional ones. The
 * error field ends at 0 only if every step succeeds; otherwise it is -1.
 */
package com.lorvirel.app.third.facerecognition.json;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器响应成功的JSON数据
 * 
 * 
 */
public class CheckClientInfoRspInfo extends JsonRspInfo
{
    public static final String TYPE_VALUE = "O1";

    public static final String METHOD_VALUE = "checkClientInfo";
    
    /** 错误描述 */
    public String message;

    /** 错误码，0为正常 */
    public int error;


    public String compareTimesNCIIC;
    
    public String compareSystem;
    
    public String compareNo;
    
    public String flag;
    
    public static final String PARAM_NAME_compareTimesNCIIC = "compareTimesNCIIC";

    public static final String PARAM_NAME_compareSystem = "compareSystem";

    public static final String PARAM_NAME_compareNo = "compareNo";

    public static final String PARAM_NAME_message = "message";

    public static final String PARAM_NAME_flag = "flag";

    public static CheckClientInfoRspInfo parseJson(String jsonString)
    {
    	CheckClientInfoRspInfo rspInfo = new CheckClientInfoRspInfo();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject msgJsonObject = jsonObject.getJSONObject("msg");

            //保存返回的数据
            JSONObject param = msgJsonObject.getJSONObject("param");
            
            String method = msgJsonObject.getString("method");
            int error = param.getInt("error");
            
            // A method other than checkClientInfo is treated the same as a server error, so a
            // reply meant for another call is never taken as success.
            if(!METHOD_VALUE.equals(method) || error != 0){
            	rspInfo.error = -1;
            	return rspInfo;
            }else{
            	rspInfo.error = error;
            }
            
            // flag and message use getString, which throws when the key is missing. error was
            // already set to 0, so such a reply ends as -1 in the catch, possibly with flag
            // already filled in.
            rspInfo.flag = param.getString(PARAM_NAME_flag);

            rspInfo.message = param.getString(PARAM_NAME_message);
            
            // Absent or JSON-null compare values leave their fields null.
            if(!param.isNull(PARAM_NAME_compareTimesNCIIC)){
            	rspInfo.compareTimesNCIIC = param.getString(PARAM_NAME_compareTimesNCIIC);
            }
            if(!param.isNull(PARAM_NAME_compareSystem)){
            	rspInfo.compareSystem = param.getString(PARAM_NAME_compareSystem);
            }
            if(!param.isNull(PARAM_NAME_compareNo)){
            	rspInfo.compareNo = param.getString(PARAM_NAME_compareNo);
            }
        }
        catch (JSONException e)
        {
            rspInfo.error = -1;
            e.printStackTrace();
        }
        return rspInfo;
    }

}
