/*
 * Builds the submitDigSignInfo request JSON from the data, user id and remark, with a literal
 * version, type "6" and sysRsc "ANDROID". Unlike the other request builders here, getJson is an
 * instance method and takes no Context, so the version is not read through getVersion.
 */
package com.lorvirel.eb.facerecognition;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitApplySignInfoReqinfo extends JsonReqInfo {
	
	/** 方法名称 */
	public static final String METHOD_NAME = "submitDigSignInfo";
		
	/** 文件数据 */
	public final String PARAM_POSBATCHNO	= "signInfo";
	/** 用户ID */
	public final String PARAM_USERID = "userId";
	/** 备注 */
	public final String PARAM_REMARK = "remark";
	/** 系统来源标识 */
	public final String PARAM_SYSRSC = "sysRsc";
	
	/**
	 * Returns {"msg":{"version":..., "type":"6", "method":"submitDigSignInfo", "param":{...}}}. A
	 * null argument removes its key from param, and a JSONException is rethrown as a
	 * RuntimeException.
	 */
	public String getJson(String jsonDataFile, String userId, String remark) {
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", "2.3.28");
			msg.put("type", "6");
			msg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			param.put(PARAM_POSBATCHNO, jsonDataFile);
			param.put(PARAM_USERID, userId);
			param.put(PARAM_REMARK, remark);
			param.put(PARAM_SYSRSC, "ANDROID");

			msg.put("param", param);
			
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}

}
