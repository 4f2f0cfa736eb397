/*
 * Parses the getStaffInfoByEmpNo reply into public string fields. parseJson reads msg.type and
 * msg.method and rejects a reply whose pair does not match this call. It then reads msg.param,
 * where the error and flag values decide which fields are filled. Every failure path stores the
 * same fixed text in error instead of throwing, so callers read error to tell success from
 * failure.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class GetStaffInfoByEmpNoRspinfo extends JsonRspInfo {
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "getStaffInfoByEmpNo";

	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_EMPNAME = "empName";
	public static final String PARAM_EMPNO = "empNo";
	public static final String PARAM_ERROR = "error";
	public static final String PARAM_empPhone = "empPhone";

	public String flag;
	public String message;
	public String empName;
	public String empNo;
	public String empPhone;
	public String error;

	public static GetStaffInfoByEmpNoRspinfo parseJson(String jsonStr) {
		GetStaffInfoByEmpNoRspinfo staff_info = new GetStaffInfoByEmpNoRspinfo();
		try {
			LorviRelLog.logInfo(jsonStr);
			JSONObject jsonbj = new JSONObject(jsonStr);

			JSONObject msg = jsonbj.getJSONObject("msg");

			staff_info.type = msg.getInt("type");
			staff_info.method = msg.getString("method");

			// checkType and checkMethod are inherited. A mismatch means the reply belongs to
			// another call, so parsing stops with the fixed error text and the other fields stay
			// null.
			if (!checkType(staff_info.type, TYPE_VALUE)
					|| !checkMethod(staff_info.method, METHOD_VALUE)) {
				staff_info.error = "服务器数据错误";
				return staff_info;
			}

			JSONObject param = msg.getJSONObject("param");

			// "0"：成功；否则为错误码
			if (param.getString("error").equals("0")) {
				// With error "0", flag "Y" fills the staff fields. Any other flag keeps only flag,
				// message and error.
				if (param.getString("flag").equals("Y")) {
					staff_info.flag = param.getString("flag");
					staff_info.empName = param.getString("empName");
					staff_info.empNo = param.getString("empNo");
					staff_info.error = param.getString("error");
					// A JSON null empPhone becomes the empty string. A missing empName or empNo
					// throws and ends in the catch below.
					staff_info.empPhone = param.isNull("empPhone") ? ""
							: param.getString("empPhone");

				} else {
					staff_info.flag = param.getString("flag");
					staff_info.message = param.getString("message");
					staff_info.error = param.getString("error");
				}
			} else {
				staff_info.error = param.getString("error");
			}

		} catch (Exception e) {
			// Any exception, including malformed text or a missing key, overwrites error with the
			// fixed text. Fields assigned before the failure keep their values.
			staff_info.error = "服务器数据错误";
			LorviRelLog.logErrorByClass("GetStaffInfoByEmpNoRspinfo",
					e.getMessage(), e);
		}

		return staff_info;
	}
}
