/*
 * Builds the JSON request for the requestLiveLogin method. The outer msg object holds version,
 * type W0, the method name and a param object; param holds a fixed url plus the business type and
 * business number. getJson is static and reads the app version from the given Context through
 * JsonReqInfo.
 */
package com.lorvirel.app.third.facerecognition.hander;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起网络电话访问
 * 
 */
public class ReguestLiveLoginReqInfo extends JsonReqInfo
{

    private static final String METHOD_NAME = "requestLiveLogin";

    public static final String TYPE_VALUE = "W0";

    /**
     * 业务系统
     */
    public String businessType;

    /**
     * 业务号码
     */
    public String businessNo;

    private static final String PARAM_NAME_date = "date";

    public ReguestLiveLoginReqInfo(String businessType,String businessNo) {
		this.businessType = businessType;
		this.businessNo = businessNo;
	}

    /**
     * Produces a string shaped like
     * {"msg":{"version":…,"type":"W0","method":"requestLiveLogin","param":{…}}}. With Android's
     * org.json, a null businessType or businessNo drops that key instead of writing null. reqInfo
     * must be non-null.
     */
    public static String getJson(Context context,  ReguestLiveLoginReqInfo reqInfo)
    {
        try
        {
            // 整体json
            JSONObject jsonObj = new JSONObject();

            // msg json
            JSONObject msgObj = new JSONObject();
            

            // 业务参数
            JSONObject paramObj = new JSONObject();
            paramObj.put("url", "https://www.baidu.com/com.lorvirel.app.android");
            paramObj.put("businessType", reqInfo.businessType);
            paramObj.put("businessNo", reqInfo.businessNo);

            // 版本号
            msgObj.put("version", JsonReqInfo.getVersion(context));

            // 消息类型
            msgObj.put("type", ReguestLiveLoginReqInfo.TYPE_VALUE);
            
            // 转换方法
            msgObj.put("method", ReguestLiveLoginReqInfo.METHOD_NAME);
            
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
