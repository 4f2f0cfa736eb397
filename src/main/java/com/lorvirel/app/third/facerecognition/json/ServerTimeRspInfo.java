/*
 * Parses the serverTime reply. For error to stay 0, method must be serverTime and msg.param.error
 * must be 0; currentTime is then read if present. parseJson fills only error and currentTime, and
 * leaves message and flag null.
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
public class ServerTimeRspInfo extends JsonRspInfo
{
    public static final String TYPE_VALUE = "1";

    public static final String METHOD_VALUE = "serverTime";
    
    /** 当前时间 */
    public String currentTime;
    
    /** 0表示成功，-1表示失败 */
	public int error;

	public String message;
	public String flag;
    
    public static final String PARAM_NAME_currentTime = "currentTime";
    public static final String PARAM_NAME_message = "message";

    public static ServerTimeRspInfo parseJson(String jsonString)
    {
    	ServerTimeRspInfo rspInfo = new ServerTimeRspInfo();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject msgJsonObject = jsonObject.getJSONObject("msg");

            JSONObject paramJsonObject = msgJsonObject.getJSONObject("param");

            String method = msgJsonObject.getString("method");
            int error = paramJsonObject.getInt("error");
            
            // Any other method name or a non-zero error gives -1 and returns before currentTime is
            // read, so that field stays null.
            if(!METHOD_VALUE.equals(method) || error != 0){
            	rspInfo.error = -1;
            	return rspInfo;
            }else{
            	rspInfo.error = error;
            }
            // currentTime is optional, so a success result with a null time is possible and
            // callers must allow for it.
            if(!paramJsonObject.isNull(PARAM_NAME_currentTime)){
            	rspInfo.currentTime = paramJsonObject.getString(PARAM_NAME_currentTime);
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
