/*
 * Builds the JSON body for the checkClientInfo call from the customer's identity fields and a
 * captured face image. A caller fills one instance through the constructor and passes it, with a
 * Context, to the static getJson. getJson adds fixed client and terminal settings, the device id
 * from shared preferences and the version from getVersion.
 */
package com.lorvirel.eb.facerecognition;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckClientInfoReqInfo extends JsonReqInfo {

	/**
	 * Sent as msg.type, alongside METHOD_NAME as msg.method.
	 */
	public static final String TYPE_VALUE = "5";
	private static final String METHOD_NAME = "checkClientInfo";
	private static final String PARAM_NAME_imgBase64 = "imgBase64";
	private static final String PARAM_NAME_clientName = "clientName";
	private static final String PARAM_NAME_birthday = "birthday";
	private static final String PARAM_NAME_sexCode = "sexCode";
	private static final String PARAM_NAME_idType = "idType";
	private static final String PARAM_NAME_idNo = "idNo";
	private static final String PARAM_NAME_businessType = "businessType";
	private static final String PARAM_NAME_businessNo = "businessNo";
	private static final String PARAM_NAME_branchCode = "branchCode";
	
	public String imgBase64;
	public String clientName;
	public String birthday;
	public String sexCode;
	public String idType;
	public String idNo;
	public String businessType;
	public String businessNo;
	public String branchCode;
	


	public CheckClientInfoReqInfo(String imgBase64, String clientName, String birthday, String sexCode,
			String idType,  String idNo, String businessType, String businessNo, String branchCode) {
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
	 * Produces {"msg":{"version":..,"type":"5","method":"checkClientInfo","param":{..}}}, with
	 * getVersion(context) used for both msg.version and param.sourceVersion; nothing is validated
	 * here.
	 */
	public static String getJson(Context context, CheckClientInfoReqInfo reqInfo) {

		String reqmsg = "";
		try {
			// 构造param内容
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			JSONObject param = new JSONObject();
	        // These settings are the same on every request; only the device id and version vary
	        // between devices or builds.
	        param.put("clientSource", "02");
	        param.put("controlVersion", "v1.0.7");
	        param.put("equipSeq", ApplicationSharedPreferences.getDeviceId());
	        param.put("terminalType", "3");
	        param.put("compareType", "2");
	        param.put("operatorUser", "00000001");
	        param.put("cryptType", "0");
	        param.put("glass", "0");
	        param.put("comScene", "0000");
	        param.put("compareModel", "305");
	        param.put("sourceVersion", getVersion(context));
	        
			// 请求参数param内容
	        param.put(PARAM_NAME_clientName, reqInfo.clientName);
	        param.put(PARAM_NAME_birthday, reqInfo.birthday);
	        param.put(PARAM_NAME_sexCode, reqInfo.sexCode);
	        param.put(PARAM_NAME_idType, reqInfo.idType);
	        param.put(PARAM_NAME_idNo, reqInfo.idNo);
	        param.put(PARAM_NAME_imgBase64, reqInfo.imgBase64);
	        param.put(PARAM_NAME_businessType, reqInfo.businessType);
	        param.put(PARAM_NAME_businessNo, reqInfo.businessNo);
	        param.put(PARAM_NAME_branchCode, reqInfo.branchCode);
			
			// 构造msg内容
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			msg.put("param", param);

			// 构造整个json
			jsonO.put("msg", msg);

			// reqmsg keeps its empty initial value only if an exception escapes first, and that
			// exception is rethrown, so a normal return always holds the full JSON.
			reqmsg = jsonO.toString();

		} catch (JSONException ex) {
			// this should never happen
			throw new RuntimeException(ex);
		}

		return reqmsg;
	}
}
