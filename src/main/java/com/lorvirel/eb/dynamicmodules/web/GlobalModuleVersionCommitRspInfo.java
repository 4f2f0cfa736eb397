/*
 * Parses the commit reply into public fields plus the inherited type, method, error and errorMsg,
 * and never throws for malformed JSON. Error 3 marks a reply whose type or method fails the
 * inherited checks, or any JSON failure. Otherwise error holds the server's own code.
 */
package com.lorvirel.eb.dynamicmodules.web;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalModuleVersionCommitRspInfo extends JsonRspInfo {

	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "globalModule4VersionCommit";
	private static final String PARAM_NAME_STATUS = "status";
	private static final String PARAM_NAME_GLOBAL_MODULE_VERSION = "globalModuleVersion";
	private static final String PARAM_NAME_URL = "url";
	private static final String PARAM_NAME_PICS_URL = "pic_url";
	private static final String PARAM_NAME_ZIP_URL = "zip_url";
	
	public int status;
	public int globalModuleVersion;
	public String url;
	public String picsUrl;
	public String zipUrl;

	public static GlobalModuleVersionCommitRspInfo parseJson(String content) {
		GlobalModuleVersionCommitRspInfo rspInfo = new GlobalModuleVersionCommitRspInfo();
		try {
			// Logs the whole reply at error level before parsing.
			LorviRelLog.logError("rsp_info=" + content);
			JSONObject json = new JSONObject(content);
			JSONObject msg_obj = json.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {

				JSONObject param_obj = msg_obj.getJSONObject("param");
				// Zero means success. A missing key after this point jumps to the catch with error
				// 3, but fields already read stay set.
				rspInfo.error = param_obj.getInt("error");
				if (rspInfo.error == 0) {
					rspInfo.status=param_obj.getInt(PARAM_NAME_STATUS);
					rspInfo.globalModuleVersion=param_obj.getInt(PARAM_NAME_GLOBAL_MODULE_VERSION);
					rspInfo.picsUrl = param_obj.getString(PARAM_NAME_PICS_URL);
					rspInfo.zipUrl = param_obj.getString(PARAM_NAME_ZIP_URL);
					// Status 1 carries no url; any other status needs the url key.
					if(rspInfo.status == 1){
						rspInfo.url = null;
					}else{
						rspInfo.url = param_obj.getString(PARAM_NAME_URL);
					}
				} else {
					// An errorMsg that is JSON null or absent leaves errorMsg null.
					if (param_obj.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (JSONException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}




}
