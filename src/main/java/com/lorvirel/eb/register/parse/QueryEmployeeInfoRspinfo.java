/*
 * Parses the queryEmployeeInfo reply, reading the employee fields only when the server's flag is
 * "Y". The msg envelope must have type 2 and this method name. Error 0 then fills flag, the
 * employee fields and message, while any other error fills errorMsg. A mismatch or JSONException
 * sets error to 3.
 */
package com.lorvirel.eb.register.parse;

import android.util.Log;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.JSONUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryEmployeeInfoRspinfo extends JsonRspInfo{

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "queryEmployeeInfo";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_EMPNAME = "empName";
	public static final String PARAM_EMPID = "empId";

	public String flag;
	public String message;
	public String empName;
	/**员号 查询成功的时候需要返回*/
	public String empId;

	private int type;
	private String method;


	public static QueryEmployeeInfoRspinfo parseJson(String content){
        QueryEmployeeInfoRspinfo rspInfo = new QueryEmployeeInfoRspinfo();

		try{
			LorviRelLog.logInfo("QueryEmployeeInfoRspinfo响应：" + content);
			JSONObject json = new JSONObject(content);

			JSONObject msg_obj = json.getJSONObject("msg");
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if( (checkType(rspInfo.type, TYPE_VALUE)) && (checkMethod(rspInfo.method, METHOD_VALUE))){
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if(rspInfo.error==0){
				rspInfo.flag = param_obj.getString(PARAM_FLAG);
					// Any flag other than "Y" leaves empName and empId null even when the reply
					// carries them, and with "Y" each one is still skipped when JSONUtil.isEmpty
					// reports it empty.
					if("Y".equals(rspInfo.flag)) {
						if(!JSONUtil.isEmpty(param_obj, PARAM_EMPNAME)) rspInfo.empName = param_obj.getString(PARAM_EMPNAME);
						if(!JSONUtil.isEmpty(param_obj, PARAM_EMPID)) rspInfo.empId = param_obj.getString(PARAM_EMPID);
					}
				// message is read whatever the flag value, so it can be set while empName and
				// empId stay null.
				if(param_obj.isNull(PARAM_MESSAGE)){
					rspInfo.message = null;
				}else{
					rspInfo.message = param_obj.getString(PARAM_MESSAGE);
				}
				}else{
					if (param_obj.isNull("errorMsg")){
						rspInfo.errorMsg = null;
					}else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}else{
				rspInfo.error = 3;
			}
		}catch(JSONException e){
			rspInfo.error = 3;
			Log.e("GetOtpRspinfo", e.getMessage(), e);
		}

		return rspInfo;
	}
}
