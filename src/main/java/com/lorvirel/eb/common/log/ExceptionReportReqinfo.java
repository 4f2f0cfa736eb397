/*
 * Builds the JSON body for the exceptionReport call from one error log string, in the shape
 * {msg:{version,type,method,param}}; ExceptionReportRspinfo expects the reply to carry back type 1
 * and the same method.
 */
package com.lorvirel.eb.common.log;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReportReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME ="exceptionReport";

	public static final String PARAM_NAME_errLog = "errLog";//错误日志详细信息
	public static final String PARAM_NAME_appRsc = "appRsc";//项目名称
	public static final String PARAM_NAME_sysType ="sysType";//系统类型
	public String errLog;
	
	public ExceptionReportReqinfo(String errLog){
		this.errLog = errLog;
	}
	
	public static String getJson(Context context,ExceptionReportReqinfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();

			msg.put("version", JsonReqInfo.getVersion(context));
			msg.put("type", 1);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_errLog, reqinfo.errLog);
			// appRsc and sysType are fixed literals; only errLog varies from one report to the
			// next.
			param.put(PARAM_NAME_appRsc, "elife");
			param.put(PARAM_NAME_sysType, "2");

			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSONException is wrapped unchecked, so callers such as LogHttpPostOp have no checked
			// exception to handle.
			throw new RuntimeException(ex);
		}
	}
}
