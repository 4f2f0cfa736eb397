/*
 * Builds the getControlParameters request JSON from a compare model and a terminal type. getJson
 * places a param object holding the two values inside msg, together with the app version from
 * JsonReqInfo, type 5 and the method name, and returns the serialized string.
 */
package com.lorvirel.app.third.facerecognition.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetControlParametersReqInfo extends JsonReqInfo
{

    private static final String METHOD_NAME = "getControlParameters";

    /**
     * This is the same type value as the checkClientInfo request; only the method name tells the
     * two requests apart.
     */
    public static final String TYPE_VALUE = "5";

    /** 比对模式 */
    public String compareModel;

    /** 终端类型 */
    public String terminalType;
    
    
    private static final String PARAM_NAME_compareModel = "compareModel";
    private static final String PARAM_NAME_terminalType = "terminalType";
    
    
    public GetControlParametersReqInfo(String compareModel, String terminalType) {
		super();
		this.compareModel = compareModel;
		this.terminalType = terminalType;
	}

	/**
	 * reqInfo must be non-null. A null compareModel or terminalType is left out of param, because
	 * Android's org.json drops keys put with null. Any JSONException is wrapped in a
	 * RuntimeException.
	 */
	public static String getJson(Context context,  GetControlParametersReqInfo reqInfo)
    {
        try
        {
            // 整体json
            JSONObject jsonObj = new JSONObject();

            // msg json
            JSONObject msgObj = new JSONObject();
            

            // 业务参数
            JSONObject paramObj = new JSONObject();
            paramObj.put(PARAM_NAME_compareModel, reqInfo.compareModel);
            paramObj.put(PARAM_NAME_terminalType, reqInfo.terminalType);

            // 版本号
            msgObj.put("version", JsonReqInfo.getVersion(context));

            // 消息类型
            msgObj.put("type", GetControlParametersReqInfo.TYPE_VALUE);
            
            // 转换方法
            msgObj.put("method", GetControlParametersReqInfo.METHOD_NAME);
            
            // 数据参数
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
