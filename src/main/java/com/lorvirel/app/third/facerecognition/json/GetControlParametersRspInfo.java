/*
 * Parses the getControlParameters reply, taking method from msg and taking error plus
 * controlParameters from msg.param. error is 0 only when the method matches, the reported error is
 * 0 and controlParameters is present.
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
public class GetControlParametersRspInfo extends JsonRspInfo
{
    public static final String TYPE_VALUE = "O1";

    public static final String METHOD_VALUE = "getControlParameters";
    
    /** 控制参数 */
    public String controlParameters;
    
    /** 0表示成功，-1表示失败 */
	public int error;
    
    public static final String PARAM_NAME_controlParameters = "controlParameters";

    public static GetControlParametersRspInfo parseJson(String jsonString)
    {
    	GetControlParametersRspInfo rspInfo = new GetControlParametersRspInfo();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject msgJsonObject = jsonObject.getJSONObject("msg");

            JSONObject paramJsonObject = msgJsonObject.getJSONObject("param");

            String method = msgJsonObject.getString("method");
            int error = paramJsonObject.getInt("error");
            
            if(!METHOD_VALUE.equals(method) || error != 0){
            	rspInfo.error = -1;
            	return rspInfo;
            }else{
            	rspInfo.error = error;
            }
            
            // This key is required. When it is missing, getString throws after error was already
            // set to 0, and the catch resets error to -1, so a success reply lacking this key
            // still ends as -1.
            rspInfo.controlParameters = paramJsonObject.getString(PARAM_NAME_controlParameters);

        }
        catch (JSONException e)
        {
            // Unparseable text, or a missing msg, param, method or error, also ends here with
            // error -1.
            rspInfo.error = -1;
            e.printStackTrace();
        }
        return rspInfo;
    }

}
