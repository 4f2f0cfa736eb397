/*
 * Reads a single value, twoBranchCode, from the reply's "param" along with the result code and
 * message. The value is read before the code and is kept whatever the code says.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTwoBranchCodeRspInfo  extends JsonRspInfo
{
	public static final String PARAM_twoBranchCode="twoBranchCode";
	public static final String METHOD_VALUE="getTwoBranchCode";
	public static final String TYPE_VALUE="O1";//O1
	
	public String twoBranchCode;
	
	public static GetTwoBranchCodeRspInfo parseJson(String rep_inf_json){
		GetTwoBranchCodeRspInfo result=new GetTwoBranchCodeRspInfo();
		try{
			JSONObject json=new JSONObject(rep_inf_json);
			
			JSONObject param=json.getJSONObject("param");
			
			// An absent or null key gives "" rather than null; the field stays null only when the
			// parse fails before this line.
			result.twoBranchCode=param.isNull(PARAM_twoBranchCode) ? "" : param.getString(PARAM_twoBranchCode);
			result.resultCode = getResultCode(param);
			result.resultMsg = getResultMsg(param);
		}catch (JSONException e) {
			result.resultCode="N";
			e.printStackTrace();
		}
		return result;
	}
}
