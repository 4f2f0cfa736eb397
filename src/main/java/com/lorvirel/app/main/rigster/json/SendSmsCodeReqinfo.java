/*
 * Builds sendSmsCode request bodies for three method versions from one holder object. The chosen
 * constructor fills mobleNo and bizType, plus either graphicCode or useType. The caller then picks
 * getJson, getJson7 or getJson8 to send method V6, V7 or V8. Every builder writes the same
 * version, type 2 and method header, but each reads only the fields it sends, so a field set by
 * one constructor can be ignored by another builder.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsCodeReqinfo extends JsonReqInfo {

	public String mobleNo;
	public String bizType;
	/**
	 * This is read only by getJson7.
	 */
	public String graphicCode;
	/**
	 * This is read only by getJson8; getJson7 sends its own constant instead.
	 */
	public String useType;
    /**
     * v6接口
     */
	public static final String METHOD_NAME6 = "sendSmsCodeV6";
    /**
     * v7接口带图形验证码
     */
	public static final String METHOD_NAME7 = "sendSmsCodeV7";
    /**
     * v8接口带useType
     */
	public static final String METHOD_NAME8 = "sendSmsCodeV8";
	
	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_BIZTYPE = "bizType";
	public static final String PARAM_NAME_GRAPHIC_CODE = "graphicCode";
	public static final String PARAM_NAME_useType = "useType";

	// v7接口带图形验证码
	public SendSmsCodeReqinfo(String graphicCode,String mobleNo, String bizType){
		this.mobleNo = mobleNo;
		this.bizType = bizType;
		this.graphicCode = graphicCode;
	}
	// v6接口
	public SendSmsCodeReqinfo(String mobleNo, String bizType){
		this.mobleNo = mobleNo;
		this.bizType = bizType;
	}
	// v8接口带useType，最后一个参数未使用
	public SendSmsCodeReqinfo(String mobleNo, String bizType,String useType,int vul){
		this.mobleNo = mobleNo;
		this.bizType = bizType;
		this.useType = useType;
	}
	/**
	 * Sends only mobileNo and bizType. graphicCode and useType are left out even when they are
	 * set.
	 */
	public static String getJson(Context context, SendSmsCodeReqinfo reqinfo) {

		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObjMsg = new JSONObject();

		try{

			jsonObjMsg.put("version", getVersion(context));
			jsonObjMsg.put("type", 2); 
			jsonObjMsg.put("method", METHOD_NAME6);

			JSONObject paramsObj = new JSONObject();
			paramsObj.put(PARAM_NAME_MOBILENO, reqinfo.mobleNo);
			paramsObj.put(PARAM_NAME_BIZTYPE, reqinfo.bizType);
			jsonObjMsg.put("param", paramsObj);

			jsonObj.put("msg", jsonObjMsg);

			return jsonObj.toString();

		}catch(JSONException e){
			throw new RuntimeException(e);
		}

	}
	public static String getJson7(Context context, SendSmsCodeReqinfo reqinfo) {

		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObjMsg = new JSONObject();

		try{

			jsonObjMsg.put("version", getVersion(context));
			jsonObjMsg.put("type", 2);
			jsonObjMsg.put("method", METHOD_NAME7);

			JSONObject paramsObj = new JSONObject();
			paramsObj.put(PARAM_NAME_MOBILENO, reqinfo.mobleNo);
			paramsObj.put(PARAM_NAME_BIZTYPE, reqinfo.bizType);
			// If the object came from a constructor that leaves graphicCode null, org.json's put
			// drops the key, so the V7 param has no graphicCode entry.
			paramsObj.put(PARAM_NAME_GRAPHIC_CODE, reqinfo.graphicCode);
			// useType is the constant "01" here, whatever the useType field holds.
			paramsObj.put(PARAM_NAME_useType, "01");
			
			jsonObjMsg.put("param", paramsObj);

			jsonObj.put("msg", jsonObjMsg);

			return jsonObj.toString();

		}catch(JSONException e){
			throw new RuntimeException(e);
		}

	}
	public static String getJson8(Context context, SendSmsCodeReqinfo reqinfo) {

		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObjMsg = new JSONObject();

		try{

			jsonObjMsg.put("version", getVersion(context));
			jsonObjMsg.put("type", 2); 
			jsonObjMsg.put("method", METHOD_NAME8);

			JSONObject paramsObj = new JSONObject();
			paramsObj.put(PARAM_NAME_MOBILENO, reqinfo.mobleNo);
			paramsObj.put(PARAM_NAME_BIZTYPE, reqinfo.bizType);
			// Sends the useType field. With the other two constructors it is null, so the key is
			// left out.
			paramsObj.put(PARAM_NAME_useType, reqinfo.useType);
			jsonObjMsg.put("param", paramsObj);

			jsonObj.put("msg", jsonObjMsg);

			return jsonObj.toString();

		}catch(JSONException e){
			throw new RuntimeException(e);
		}

	}
}
