/*
 * Parses the feedbackReport reply into error, errorMsg and hasPresent fields. parseJson logs the
 * raw content and reads msg.type and msg.method. It reads msg.param only when both match what
 * FeedBackReqInfo sends. It always returns an object and reports failure through the error field
 * rather than null or an exception.
 */
package com.lorvirel.eb.more.feedback.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackRepInfo extends JsonRspInfo
{
	
	private static final int TYPE_VALUE = 1;

	private static final String METHOD_VALUE = "feedbackReport";

	private static final String HASPRESENT = "hasPresent";
	public String hasPresent = null;


	public static FeedBackRepInfo parseJson(String content)
	{
		FeedBackRepInfo rspInfo = new FeedBackRepInfo();
		try
		{
			LorviRelLog.logInfo("rep_info="+content);
			JSONObject obj = new JSONObject(content);
			JSONObject msg_obj = obj.getJSONObject("msg");

			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");

			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))
			{
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");

				if (rspInfo.error == 0)
				{
					// isNull is true both for a missing key and for JSON null, so either case
					// leaves hasPresent null instead of making getString throw.
					if (param_obj.isNull(HASPRESENT))
					{
						rspInfo.hasPresent = null;
					}
					else
					{
						rspInfo.hasPresent = param_obj.getString(HASPRESENT);
					}
					
				}
				else
				{
					if (param_obj.isNull("errorMsg"))
					{
						rspInfo.errorMsg = null;
					}
					else
					{
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}
			else
			{
				// unexpected type or method: invalid data
				rspInfo.error = 3;
			}
		}
		catch (JSONException e)
		{
			// A malformed body or any missing or mistyped required key ends here with the same
			// code 3 as a mismatch.
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}
}
