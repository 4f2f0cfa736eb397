/*
 * Builds the JSON request body for the getControlParameters call. The two constructor values go
 * into a "param" object, which is nested in "msg" beside version, type and method. A JSONException
 * is rethrown unchecked, so a caller gets either the string or a RuntimeException.
 */
package com.lorvirel.eb.facerecognition;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetControlParametersReqInfo extends JsonReqInfo {
	
	/** 方法名称 */
	private static final String METHOD_NAME = "getControlParameters";
	
	/** 接口类型 */
	public static final String TYPE_VALUE = "5";
	
	
	/** 比对模式 */
	public String compareModel;
	/** 终端类型 */
	public String terminalType;

	
	private static final String PARAM_NAME_compareModel = "compareModel";
	private static final String PARAM_NAME_terminalType = "terminalType";
	
	public GetControlParametersReqInfo(String compareModel,String terminalType) {
		this.compareModel = compareModel;
		this.terminalType = terminalType;
	}
	
	/**
	 * The result has the shape {"msg":{"version":..., "type":"5", "method":"getControlParameters",
	 * "param":{"compareModel":..., "terminalType":...}}}, and the version comes from the inherited
	 * getVersion(context).
	 */
	public static String getJson(Context context, GetControlParametersReqInfo reqInfo) {
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			JSONObject param = new JSONObject();
			
			// With org.json, putting a null value removes the key, so a null compareModel or
			// terminalType is left out of param rather than sent as null.
			param.put(PARAM_NAME_compareModel, reqInfo.compareModel);
			param.put(PARAM_NAME_terminalType, reqInfo.terminalType);
			
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			msg.put("param", param);
			
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
}
