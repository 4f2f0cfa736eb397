/*
 * Parses the PK message reply from its "param" object, setting pkMessage only when pkMessageList
 * is present and not JSON null.
 */
package com.lorvirel.app.pk.parseJson;

import com.google.gson.Gson;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.pk.entiry.PkMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPKMessageRspInfo extends JsonRspInfo{

	public PkMessage pkMessage;
	
	public static GetPKMessageRspInfo parseJson(String json) {
		GetPKMessageRspInfo rspInfo = new GetPKMessageRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
			if (!result.isNull("pkMessageList")) {
				// Gson reads from all of param, not only the list.
				rspInfo.pkMessage = new Gson().fromJson(result.toString(), PkMessage.class);
			}
		
		} catch (JSONException e) {
			// Invalid JSON or a missing param object ends here with code "N" and pkMessage left
			// null.
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
}
