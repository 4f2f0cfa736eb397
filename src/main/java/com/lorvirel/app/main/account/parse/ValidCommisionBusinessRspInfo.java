/*
 * Reads the validCommisionBusiness reply's top-level param into resultCode, resultMsg and six
 * string fields: function01 to function04, phoneNo and whiteMobile. Each of the six becomes an
 * empty string when its key is missing or null. A parse that reaches the end therefore leaves none
 * of them null.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidCommisionBusinessRspInfo extends JsonRspInfo {

	public final static String TYPE_VALUE = "O1";

	public static final String METHOD_VALUE = "validCommisionBusiness";

	public static final String PARAM_NAME_function01 = "function01";

	public static final String PARAM_NAME_function02 = "function02";

	public static final String PARAM_NAME_function03 = "function03";

	public static final String PARAM_NAME_function04 = "function04";

	public static final String PARAM_NAME_phoneNo= "phoneNo";

	public static final String PARAM_NAME_whiteMobile = "whiteMobile";



	public String function01;

	public String function02;

	public String function03;

	public String function04;

	public String phoneNo;

	public String whiteMobile;

	public static ValidCommisionBusinessRspInfo parseJson(String jsonStr) {
		ValidCommisionBusinessRspInfo repInfo = new ValidCommisionBusinessRspInfo();
		try {
			JSONObject pRoot = new JSONObject(jsonStr);
			JSONObject pParam = pRoot.getJSONObject("param");
			repInfo.resultCode = getResultCode(pParam);
			repInfo.resultMsg = getResultMsg(pParam);
			// isNull is true both for an absent key and for JSON null. The trailing toString
			// returns the same string.
			repInfo.function01 = pParam.isNull(PARAM_NAME_function01) ? "" : pParam.getString(PARAM_NAME_function01).toString();
			repInfo.function02 = pParam.isNull(PARAM_NAME_function02) ? "" : pParam.getString(PARAM_NAME_function02).toString();
			repInfo.function03 = pParam.isNull(PARAM_NAME_function03) ? "" : pParam.getString(PARAM_NAME_function03).toString();
			repInfo.function04 = pParam.isNull(PARAM_NAME_function04) ? "" : pParam.getString(PARAM_NAME_function04).toString();
			repInfo.phoneNo = pParam.isNull(PARAM_NAME_phoneNo) ? "" : pParam.getString(PARAM_NAME_phoneNo).toString();
			repInfo.whiteMobile = pParam.isNull(PARAM_NAME_whiteMobile) ? "" : pParam.getString(PARAM_NAME_whiteMobile).toString();
		} catch (JSONException e) {
			// Bad JSON or a missing param throws before the six fields are read, so they stay null
			// and the code is N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		return repInfo;
	}
}
