/*
 * Parses a queryTaxStatement response: resultCode and resultMsg come from the top-level param
 * object, and showType and gotoUrl are read only when resultCode is "Y".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryTaxStatementRspInfo extends JsonRspInfo {
	public static final String PARAM_NAME_showType = "showType";
	public static final String PARAM_NAME_gotoUrl = "gotoUrl";
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "queryTaxStatement";
	//显示类型
	public String showType;
	//跳转地址
	public String gotoUrl;

	public static QueryTaxStatementRspInfo parseJson(String rsp_info) {
		QueryTaxStatementRspInfo res = new QueryTaxStatementRspInfo();
		try {
			 JSONObject obj = new JSONObject(rsp_info);
			 obj = obj.getJSONObject("param");
			 res.resultCode = getResultCode(obj);
			 res.resultMsg = getResultMsg(obj);
			 if(res.resultCode.equals("Y")){
				 // An absent or JSON-null showType or gotoUrl becomes an empty string rather than
				 // null.
				 res.showType = obj.isNull(PARAM_NAME_showType) ? "" : obj.getString(PARAM_NAME_showType).toString();
				 res.gotoUrl = obj.isNull(PARAM_NAME_gotoUrl) ? "" : obj.getString(PARAM_NAME_gotoUrl).toString();
				 return res;
			 }
		} catch (JSONException e) {
			// Any JSON failure, including a missing param object, reports "N" and keeps whatever
			// was already read.
			res.resultCode = "N";
			e.printStackTrace();
		}
		return res;
	}
	
}
