/*
 * Parses the live-login reply into public fields. It reads msg.method and msg.param.error, and the
 * returned values one level deeper in msg.param.params. error ends as 0 only when the method is
 * requestLiveLogin, the reported error is 0 and no JSON lookup fails; in every other case it is
 * -1.
 */
package com.lorvirel.app.third.facerecognition.hander;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起网络电话访问，返回信息
 * 
 */
public class ReguestLiveLoginRspInfo extends JsonRspInfo
{
    public static final String TYPE_VALUE = "1";

    public static final String METHOD_VALUE = "requestLiveLogin";
    
    /** 0表示成功，-1表示失败 */
	public int error;
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * 随机字符串
	 */
	public String nonce;
	/**
	 * 用户唯一标识
	 */
	public String userId;
	/**
	 * sdk使用
	 */
	public String webankAppId;
	/**
	 * 请求订单号
	 */
	public String orderNo;
	public static final String PARAM_NAME_sign = "sign";
	public static final String PARAM_NAME_nonce = "nonce";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_webankAppId = "webankAppId";
	public static final String PARAM_NAME_orderNo = "orderNo";

    public static ReguestLiveLoginRspInfo parseJson(String jsonString)
    {
    	ReguestLiveLoginRspInfo rspInfo = new ReguestLiveLoginRspInfo();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject msgJsonObject = jsonObject.getJSONObject("msg");

            JSONObject paramJsonObject = msgJsonObject.getJSONObject("param");
            //保存返回的数据
            JSONObject param = paramJsonObject.getJSONObject("params");
            
            String method = msgJsonObject.getString("method");
            int error = paramJsonObject.getInt("error");
            
            if(!METHOD_VALUE.equals(method) || error != 0){
            	rspInfo.error = -1;
            	return rspInfo;
            }else{
            	rspInfo.error = error;
            }
            // Each of the five values is optional: an absent or JSON-null key leaves its field
            // null instead of failing the parse.
            if (!param.isNull(PARAM_NAME_sign)){
            	rspInfo.sign = param.getString(PARAM_NAME_sign);
            }
            if (!param.isNull(PARAM_NAME_nonce)){
            	rspInfo.nonce = param.getString(PARAM_NAME_nonce);
            }
            if (!param.isNull(PARAM_NAME_userId)){
            	rspInfo.userId = param.getString(PARAM_NAME_userId);
            }
            if (!param.isNull(PARAM_NAME_webankAppId)){
            	rspInfo.webankAppId = param.getString(PARAM_NAME_webankAppId);
            }
            if (!param.isNull(PARAM_NAME_orderNo)){
            	rspInfo.orderNo = param.getString(PARAM_NAME_orderNo);
            }

        }
        catch (JSONException e)
        {
            // Reached for unparseable input or for a missing msg, param, params, method or error.
            // The returned object then has error -1 and null values.
            rspInfo.error = -1;
            e.printStackTrace();
        }
        return rspInfo;
    }

}
