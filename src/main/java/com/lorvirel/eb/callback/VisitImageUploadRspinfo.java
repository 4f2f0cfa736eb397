/*
 * Parses the visitImageUpload reply into flat fields read from the top-level param object. Any
 * parse failure, including a missing param, is caught and yields resultCode "N" with the stack
 * trace printed, so callers always get an object back and should test resultCode.
 */
package com.lorvirel.eb.callback;

import com.lorvirel.eb.common.json.JsonRspInfo;

import org.json.JSONObject;

public class VisitImageUploadRspinfo extends JsonRspInfo {
	
	public static final String PARAM_NAME_resultCode = "resultCode";
	public static final String PARAM_NAME_resultMsg = "resultMsg";
	public static final String PARAM_NAME_idFileId = "idFileId";
	
	public String resultCode;
	public String resultMsg;
	public String idFileId;
	
	public static VisitImageUploadRspinfo parseJson(String content)
	{
		VisitImageUploadRspinfo rspInfo = new VisitImageUploadRspinfo();
		try {
			JSONObject jsonO = new JSONObject(content);
			JSONObject msgObj = jsonO.getJSONObject("param");
			rspInfo.resultCode = msgObj.isNull(PARAM_NAME_resultCode) ? "N" : msgObj.getString(PARAM_NAME_resultCode);
			rspInfo.resultMsg = msgObj.isNull(PARAM_NAME_resultMsg) ? "" : msgObj.getString(PARAM_NAME_resultMsg);
			// idFileId is read only when the code is "Y"; on any other code it stays null, not
			// empty.
			if(rspInfo.resultCode.equals("Y"))
			{
				rspInfo.idFileId = msgObj.isNull(PARAM_NAME_idFileId) ? "" : msgObj.getString(PARAM_NAME_idFileId);
			}
		
		} catch (Exception e) {
			rspInfo.resultCode = "N";
			e.printStackTrace();
			return rspInfo;
		}
		return rspInfo;
	}
}
