/*
 * Builds the serverTime request JSON. msg carries the app version, type 1, the method name and a
 * param object with the single date value passed to the constructor.
 */
package com.lorvirel.app.third.facerecognition.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeReqInfo extends JsonReqInfo
{

    private static final String METHOD_NAME = "serverTime";

    /**
     * This differs from the type 5 used by the control-parameters and client-check requests.
     */
    public static final String TYPE_VALUE = "1";

    /** 日期 */
    public String date;

    private static final String PARAM_NAME_date = "date";

    public ServerTimeReqInfo(String date) {
		super();
		this.date = date;
	}

    /**
     * Static builder, and reqInfo must be non-null. A null date leaves param empty, because
     * Android's org.json removes keys put with null. Any JSONException is rethrown as an unchecked
     * RuntimeException.
     */
    public static String getJson(Context context,  ServerTimeReqInfo reqInfo)
    {
        try
        {
            // 整体json
            JSONObject jsonObj = new JSONObject();

            // msg json
            JSONObject msgObj = new JSONObject();
            

            // 业务参数
            JSONObject paramObj = new JSONObject();
            paramObj.put(ServerTimeReqInfo.PARAM_NAME_date, reqInfo.date);

            // 版本号
            msgObj.put("version", JsonReqInfo.getVersion(context));

            // 消息类型
            msgObj.put("type", ServerTimeReqInfo.TYPE_VALUE);
            
            // 转换方法
            msgObj.put("method", ServerTimeReqInfo.METHOD_NAME);
            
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
