/*
 * Parses the appUpdate reply. After type and method pass their checks, msg.param.error picks the
 * branch: on 0 flag is required while version, url, content and versionName are optional; on any
 * other code only errorMsg is read. A JSON failure at any point sets error to 3, the same code as
 * a type or method mismatch.
 */
package com.lorvirel.eb.base.update;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateCheckRspInfo extends JsonRspInfo {
	
	/**
	 * Values the server may send in flag; parseJson stores whatever integer arrives without
	 * checking it against these.
	 */
	public static final int NO_NEED_UPDATE_FLAG=0;
	public static final int NEED_UPDATE_FLAG=1;
	public static final int FORCE_UPDATE_FLAG=2;
	
	public final static String METHOD_VALUE = "appUpdate";
	public final static int TYPE_VALUE = 1;
	
	public static final String FLAG = "flag";   
	public static final String VERSION = "version";
	public static final String URL = "url";
	public static final String CONTENT = "content";
	public static final String VERSIONNAME = "versionName";
	
	public int flag; 
	/**
	 * A missing or null version key gives 0, and a missing or null url gives null.
	 */
	public int version = 0; //新版本号
	public String versionName; //将要更新的App版本
	public String url = null; //App下载地址
    public String content;
	
	public static AppUpdateCheckRspInfo parseJson(String content) {
		
		AppUpdateCheckRspInfo rsp_info = new AppUpdateCheckRspInfo();
		
		try {
			LorviRelLog.logInfo(content);
			JSONObject rsp_obj = new JSONObject(content);
			JSONObject msg_obj = rsp_obj.getJSONObject("msg");
			rsp_info.type = msg_obj.getInt("type");
			rsp_info.method = msg_obj.getString("method");
			if (!checkType(rsp_info.type, TYPE_VALUE)
					|| !checkMethod(rsp_info.method, METHOD_VALUE)) {
				rsp_info.error = 3;
				return rsp_info;
			}
			JSONObject param_obj = msg_obj.getJSONObject("param");
			rsp_info.error = param_obj.getInt("error");
			if (rsp_info.error == 0) {
				// 获取成功
				rsp_info.flag=param_obj.getInt(FLAG);
				if(param_obj.isNull(VERSION)){
					rsp_info.version=0; 
				}else{
					rsp_info.version=param_obj.getInt(VERSION);
				}
				if(param_obj.isNull(URL)){
					rsp_info.url=null;
				}else{
					rsp_info.url=param_obj.getString(URL);
				}
				if(param_obj.isNull(CONTENT)){
					rsp_info.content=null;
				}else{
					rsp_info.content=param_obj.getString(CONTENT);
				}
				if(param_obj.isNull(VERSIONNAME)){
					rsp_info.versionName=null;
				}else{
					rsp_info.versionName=param_obj.getString(VERSIONNAME);
				}
			} else {
				if (param_obj.isNull("errorMsg")) {
					rsp_info.errorMsg = null;
				} else {
					rsp_info.errorMsg = param_obj
							.getString("errorMsg");
				}
			}
		} catch (JSONException e) {
			rsp_info.error = 3;
			e.printStackTrace();
		}

		return rsp_info;
	}
	
}
