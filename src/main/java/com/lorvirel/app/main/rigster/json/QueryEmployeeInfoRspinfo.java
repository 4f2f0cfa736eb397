/*
 * Parses the queryEmployeeInfo reply into a response object whose public fields callers read after
 * the static parseJson returns. The JSON is expected as msg.type, msg.method and msg.param. The
 * header is checked first. Then param.error decides between filling only errorMsg and filling
 * flag, the employee fields and message. A JSONException at any step is caught and recorded as
 * error 3 instead of being thrown.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryEmployeeInfoRspinfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "queryEmployeeInfo";
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_EMPNAME = "empName";
	public static final String PARAM_EMPID = "empId";
	
	/**
	 * Set from param.flag only when error is 0. The value "Y" is what lets empName and empId be
	 * read.
	 */
	public String flag;
	public String message;
	/**
	 * Stays null unless flag is "Y" and JSONUtil.isEmpty does not report the key as empty; the
	 * same rule holds for empId.
	 */
	public String empName;
	public String empId;
	
	private int type; // 类型
	private String method; // 方法名


	public QueryEmployeeInfoRspinfo() {
		super();
	}

	public static QueryEmployeeInfoRspinfo parseJson(String jsonInfo) {
		QueryEmployeeInfoRspinfo rspinfo = new QueryEmployeeInfoRspinfo();

		try {
			LorviRelLog.logInfo("QueryEmployeeInfoRspinfo响应："+jsonInfo);
			JSONObject jsonObject = new JSONObject(jsonInfo);

			JSONObject msgObject = jsonObject.getJSONObject("msg");
			
			//type值
			rspinfo.type = msgObject.getInt("type");
			
			rspinfo.method = msgObject.getString("method");
			
			// Both the type and the method must match before param is touched. For example, a
			// reply carrying type 1 gets error 3 even if param is well formed.
			if (!checkType(rspinfo.type, TYPE_VALUE)
					|| !checkMethod(rspinfo.method, METHOD_VALUE)) {

				rspinfo.error = 3;
			} else {

				// This is read only after the header passes, so a reply meant for another method
				// is rejected without needing a param object.
				JSONObject paramObject = msgObject.getJSONObject("param");

				rspinfo.error = paramObject.getInt("error");

				// 有响应错误
				if (rspinfo.error != 0) {

					if (paramObject.isNull("errorMsg")) {
						rspinfo.errorMsg = null;
					} else {
						rspinfo.errorMsg = paramObject.getString("errorMsg");
					}

				} else {

					// Here flag is required: getString throws when the key is absent, the catch
					// then turns an otherwise successful reply into error 3.
					rspinfo.flag = paramObject.getString(PARAM_FLAG);
					if("Y".equals(rspinfo.flag)){
						if(!JSONUtil.isEmpty(paramObject, PARAM_EMPNAME)){
							rspinfo.empName = paramObject.getString(PARAM_EMPNAME);
						}
						if(!JSONUtil.isEmpty(paramObject, PARAM_EMPID)){
							rspinfo.empId = paramObject.getString(PARAM_EMPID);
						}
					}
					
					// isNull is true both for a missing key and for JSON null, so either case
					// leaves message null without throwing.
					if (paramObject.isNull(PARAM_MESSAGE)) {
						rspinfo.message = null;
					} else {
						rspinfo.message = paramObject.getString(PARAM_MESSAGE);
					}
				}
			}
		} catch (JSONException e) {
			// 有异常
			rspinfo.error = 3;

			Log.e("GetOtpRspinfo", e.getMessage(), e);

		}

		return rspinfo;
	}
}
