/*
 * Parses the visitImageUpload reply from a top-level param object, with no type or method check.
 * resultCode defaults to "N" and resultMsg to the empty string when null or absent. idFileId is
 * read only when resultCode is "Y", and parse failures set resultCode to "N" instead of throwing.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class VisitImageUploadRspinfo extends JsonRspInfo
{
	public static final String PARAM_NAME_resultCode = "resultCode";
	public static final String PARAM_NAME_resultMsg = "resultMsg";
	public static final String PARAM_NAME_idFileId = "idFileId";

	public String resultCode;
	public String resultMsg;
	public String idFileId;

	public static VisitImageUploadRspinfo parseJson(String jsonStr)
	{
		VisitImageUploadRspinfo rifo = new VisitImageUploadRspinfo();
		try
		{
			JSONObject obj = new JSONObject(jsonStr);
			JSONObject param = obj.getJSONObject("param");
			rifo.resultCode = param.isNull(PARAM_NAME_resultCode) ? "N" : param.getString(PARAM_NAME_resultCode);
			rifo.resultMsg = param.isNull(PARAM_NAME_resultMsg) ? "" : param.getString(PARAM_NAME_resultMsg);

			// Any code other than "Y" leaves idFileId null.
			if (rifo.resultCode.equals("Y"))
			{
				rifo.idFileId = param.isNull(PARAM_NAME_idFileId) ? "" : param.getString(PARAM_NAME_idFileId);
			}

		}
		catch (Exception e)
		{
			// resultMsg keeps whatever was read before the failure.
			rifo.resultCode = "N";
			e.printStackTrace();
		}

		return rifo;
	}
}
