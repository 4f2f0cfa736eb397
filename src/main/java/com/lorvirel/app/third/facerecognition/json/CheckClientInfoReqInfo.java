/*
 * Holds a client's identity data, face image and business data, and turns them into the JSON
 * request for the checkClientInfo method. getJson nests a param object inside msg, next to
 * version, type 5 and the method name. param mixes fixed terminal settings, the device id from
 * ApplicationSharedPreferences and the nine values passed to the constructor.
 */
package com.lorvirel.app.third.facerecognition.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckClientInfoReqInfo extends JsonReqInfo
{

    private static final String METHOD_NAME = "checkClientInfo";

    public static final String TYPE_VALUE = "5";

    /** 客户影像信息 base64  */
    public String imgBase64;

    /** 客户名称 */
    public String clientName;
    
    /** 客户性别代码*/
    public String sexCode;
    
    /** 客户生日*/
    public String birthday;

    /** 证件类型 */
    public String idType;

    /** 客户证件号码*/
    public String idNo;
    
    /** 业务类型*/
    public String businessType;
    
    /** 业务号*/
    public String businessNo;
    
    public String branchCode;
    
    
    private static final String PARAM_NAME_birthday = "birthday";
    private static final String PARAM_NAME_imgBase64 = "imgBase64";
    private static final String PARAM_NAME_sexCode = "sexCode";
    private static final String PARAM_NAME_clientName = "clientName";
    private static final String PARAM_NAME_idType = "idType";
    private static final String PARAM_NAME_idNo = "idNo";
    private static final String PARAM_NAME_businessType = "businessType";
    private static final String PARAM_NAME_businessNo = "businessNo";
	private static final String PARAM_NAME_branchCode = "branchCode";
    
    
    /**
     * The argument order differs from the field order: birthday comes before sexCode here, so
     * callers passing arguments by position must follow this signature.
     */
    public CheckClientInfoReqInfo(String imgBase64, String clientName, String birthday,
			String sexCode, String idType, String idNo, String businessType,
			String businessNo, String branchCode) {
		super();
		this.imgBase64 = imgBase64;
		this.clientName = clientName;
		this.birthday = birthday;
		this.sexCode = sexCode;
		this.idType = idType;
		this.idNo = idNo;
		this.businessType = businessType;
		this.businessNo = businessNo;
		this.branchCode = branchCode;
	}

	/**
	 * Static builder, and reqInfo must be non-null. A null field is left out of param, because
	 * Android's org.json removes a key when put is given null. Any JSONException is rethrown
	 * unchecked, so callers handle no checked exception.
	 */
	public static String getJson(Context context,  CheckClientInfoReqInfo reqInfo)
    {
        try
        {
            // 整体json
            JSONObject jsonObj = new JSONObject();

            // msg json
            JSONObject msgObj = new JSONObject();
            

            // 业务参数
            JSONObject paramObj = new JSONObject();
            // These literal settings are sent unchanged on every request and are not taken from
            // the constructor. Changing one changes what the server receives on all calls.
            paramObj.put("clientSource", "02");
            paramObj.put("controlVersion", "v1.2.0");
            // The equipment sequence comes from the stored device id at build time, not from
            // reqInfo.
            paramObj.put("equipSeq", ApplicationSharedPreferences.getDeviceId());
            paramObj.put("terminalType", "3");
            paramObj.put("compareType", "2");
            paramObj.put("operatorUser", "00000001");
            paramObj.put("cryptType", "0");
            paramObj.put("glass", "0");
            paramObj.put("comScene", "0000");
            paramObj.put("compareModel", "321");
            // sourceVersion puts the prefix wx_ in front of the app version, so a version string V
            // is sent as wx_V. msg.version below carries V itself.
            paramObj.put("sourceVersion", "wx_"+JsonReqInfo.getVersion(context));
            //客户资料 start
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_clientName, reqInfo.clientName);
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_birthday, reqInfo.birthday);
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_sexCode, reqInfo.sexCode);
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_idType, reqInfo.idType);
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_idNo, reqInfo.idNo);
            //客户影像
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_imgBase64, reqInfo.imgBase64);
            //客户资料 end
            
            
            //业务资料 start
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_businessType, reqInfo.businessType);
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_businessNo, reqInfo.businessNo);
            paramObj.put(CheckClientInfoReqInfo.PARAM_NAME_branchCode, reqInfo.branchCode);
            //业务资料 end

            // 版本号
            msgObj.put("version", JsonReqInfo.getVersion(context));

            // 消息类型
            msgObj.put("type", CheckClientInfoReqInfo.TYPE_VALUE);
            
            // 转换方法
            msgObj.put("method", CheckClientInfoReqInfo.METHOD_NAME);
            
            // 数据参数
            msgObj.put("param", paramObj);

            // 整体json obj
            jsonObj.put("msg", msgObj);

            // The base64 image travels inside this string, so the string grows with the size of
            // the image.
            return jsonObj.toString();

        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
    }

}
