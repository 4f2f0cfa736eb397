/*
 * Reads response JSON of the shape {msg:{param:{...}}} and builds bodies of that same shape.
 * getParamObj extracts the param object, and the static getters read resultCode, resultMsg,
 * errorCode and message from it. Each getter returns a fixed fallback instead of throwing when the
 * object or key is missing. getContentObj and getErrorJson produce success and error bodies in
 * this shape, so their output can be read back through getParamObj.
 */
package com.lorvirel.app.common.event;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class JsonRspInfo {
	
	public static final String MSG = "msg";
	public static final String TYPE = "type";
	public static final String METHOD = "method";
	public static final String PARAM = "param";
	public static final String PARAM_ERROR = "error";
 

	public static final String PARAM_errorCode = "errorCode";
	public static final String PARAM_message = "message";


	
	public int type;
	public String method;
	public int error;
	public int errorCode;
	public String message;
	
	public static String startHImgStr = "<img";
	public static String endHImgStr = "/>";

	

	//服务返回
	public static final String PARAM_param = "param";
	public static final String PARAM_resultCode = "resultCode";
	public static final String PARAM_resultMsg = "resultMsg";
	public static final String PARAM_ERROR_MSG = "errorMsg";

	public static final String RESULT_OK = "Y";
	public static final String RESULT_ERROR = "N";
	
	public String resultCode;
	public String resultMsg;
	public String errorMsg;

	/**
	 * Returns RESULT_ERROR (N) for a null param, a missing or null key, or a read failure, so a
	 * response without resultCode counts as failed.
	 */
	public static String getResultCode(JSONObject param) {
		try {
			if (param == null || param.isNull(PARAM_resultCode)) {
				return RESULT_ERROR;
			}
			return param.getString(PARAM_resultCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return RESULT_ERROR;
	}
	public static String getResultMsg(JSONObject param) {
		try {
			if (param == null || param.isNull(PARAM_resultMsg)) {
				return "get resultMsg is error";
			}
			return param.getString(PARAM_resultMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "get resultMsg is error";
	}

	/**
	 * rspMethod must not be null, because equals is called on it.
	 */
	public static boolean checkMethod(String srcMethod, String rspMethod){
		return rspMethod.equals(srcMethod) == true ? true:false;
	}
	public static boolean checkType(int srcType, int rspType){
		return rspType == srcType ? true:false;
	}
	
	/**
	 * Returns -1 when the object or key is absent, or when the value cannot be read as an int.
	 */
	public static int getErrorCode(JSONObject param){
		try {
			if (param == null || param.isNull(PARAM_errorCode)) {
				return -1;
			}
			return param.getInt(PARAM_errorCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public static String getMessage(JSONObject param){
		try {
			if (param == null || param.isNull(PARAM_message)) {
				return "";
			}
			return param.getString(PARAM_message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * Any failure, including a null param, is caught and yields the empty string.
	 */
	public static String isEmptyValues(JSONObject param,String key){
		try {
			if (param.isNull(key)) {
				return "";
			}
			
			return param.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	

	/**
	 * Returns null if the text is not JSON, or if it lacks msg or msg.param.
	 */
	public static JSONObject getParamObj(String result){
		try {
			JSONObject body = new JSONObject(result);
			JSONObject msg = body.getJSONObject(JsonRspInfo.MSG);
			JSONObject param = msg.getJSONObject(JsonRspInfo.PARAM);
			return param;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Removes everything from the first <img up to and including the first />, then recurses until
	 * no such pair remains. For example, "a<img src=x/>b" gives start 1 and end 11, leaving "ab".
	 * If the first /> comes before the first <img, nothing is removed.
	 */
	public static String getStringWithOutStr(String str){
		int startIndex = str.indexOf(startHImgStr);
		int endIndex = str.indexOf(endHImgStr);
		int indexCount = endIndex - startIndex;
		if(startIndex >= 0 && indexCount > 0){
			int endHImgStrLength = endHImgStr.length();
			int strLength = str.length();
			str = str.substring(0,startIndex)+str.substring(endIndex+endHImgStrLength,strLength);
			str = getStringWithOutStr(str);
		}
		return str;
	}
	/*
	 * 
	 * 去掉图片标签后，将内容包装为 msg/param 格式
	 */
	public static String getContentObj(String content){
		JSONObject body = new JSONObject();
		JSONObject msg = new JSONObject();
		try {
			if(content != null && !content.trim().equals("")){
				content = getStringWithOutStr(content);
			}else{
				content = "";
			}
			// Null or blank content becomes "", which is not valid JSON, so parsing throws and the
			// method returns "{}"; any other parse failure ends the same way.
			JSONObject param = new JSONObject(content);
			param.put("errorCode", 0);
			msg.put("param", param);
			body.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return body.toString();
	} 
	

	public static String getErrorJson(int errorCode,String errorContent) {
		JSONObject body = new JSONObject();
		JSONObject msg = new JSONObject();
		try {
			JSONObject param = new JSONObject();
			param.put("errorCode", errorCode);
			param.put("message", errorContent);
			msg.put("param", param);
			body.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}
}
