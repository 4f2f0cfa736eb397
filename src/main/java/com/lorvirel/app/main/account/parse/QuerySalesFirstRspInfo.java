/*
 * Parses a response into a QuerySalesFirstRspInfo, reading seven string fields from the "param"
 * object and then the result code and message.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySalesFirstRspInfo extends JsonRspInfo {
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "querySalesFirst";

	public static final String PARAM_url = "url";
	public static final String PARAM_branchName = "branchName";
	public static final String PARAM_empName = "empName";
	public static final String PARAM_totalPrem = "totalPrem";
	public static final String PARAM_branchNameTwo = "branchNameTwo";
	public static final String PARAM_branchNameFour = "branchNameFour";
	public static final String PARAM_prepremDay = "prepremDay";
	
	public String url;
	public String branchName;
	public String empName;
	public String totalPrem;
	public String branchNameTwo;
	public String branchNameFour;
	public String prepremDay;

	public static QuerySalesFirstRspInfo parseJson(String rsp_msg_info) {
		QuerySalesFirstRspInfo ret = new QuerySalesFirstRspInfo();

		try {
			JSONObject jsonObj = new JSONObject(rsp_msg_info);
			jsonObj = jsonObj.getJSONObject("param");
			// Fields are filled whatever the result code is, and each absent or JSON-null key
			// becomes "". So a "param" holding only totalPrem leaves the other six fields as "".
			ret.url =  !jsonObj.isNull(PARAM_url) ? jsonObj.getString(PARAM_url) : "";
			ret.branchName = !jsonObj.isNull(PARAM_branchName) ? jsonObj.getString(PARAM_branchName) : "";
			ret.empName = !jsonObj.isNull(PARAM_empName) ? jsonObj.getString(PARAM_empName) : "";
			ret.totalPrem = !jsonObj.isNull(PARAM_totalPrem) ? jsonObj.getString(PARAM_totalPrem) : "";
			ret.branchNameTwo = !jsonObj.isNull(PARAM_branchNameTwo) ? jsonObj.getString(PARAM_branchNameTwo) : "";
			ret.branchNameFour = !jsonObj.isNull(PARAM_branchNameFour) ? jsonObj.getString(PARAM_branchNameFour) : "";
			ret.prepremDay = !jsonObj.isNull(PARAM_prepremDay) ? jsonObj.getString(PARAM_prepremDay) : "";
			// The code is read after the fields, so a JSONException in any field read skips it,
			// and the catch then sets "N".
			ret.resultCode = JsonRspInfo.getResultCode(jsonObj);
			ret.resultMsg = JsonRspInfo.getResultMsg(jsonObj);
					
		} catch (JSONException e) {
			// There is no early return: fields read before the failure keep their values, and ret
			// comes back with code "N" next to them.
			ret.resultCode = "N";
			e.printStackTrace();
		}

		return ret;
	}

}
