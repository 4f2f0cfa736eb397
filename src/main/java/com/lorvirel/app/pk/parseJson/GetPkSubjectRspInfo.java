/*
 * Parses the PK subject reply, taking code and message from "param" and mapping PkSubjectInfo only
 * when pkSubjectList is present and non-null.
 */
package com.lorvirel.app.pk.parseJson;

import com.google.gson.Gson;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.pk.entiry.PkSubjectInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPkSubjectRspInfo extends JsonRspInfo{
	
	public PkSubjectInfo pkSubjectInfo;
	
public static GetPkSubjectRspInfo parseJson(String json) {
		
		GetPkSubjectRspInfo rspInfo = new GetPkSubjectRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
			if (!result.isNull("pkSubjectList")) {
				// Gson works on all of param, so PkSubjectInfo may pick up fields beside the list.
				rspInfo.pkSubjectInfo = new Gson().fromJson(result.toString(), PkSubjectInfo.class);
			}
		
		} catch (JSONException e) {
			// Bad JSON or no param object gives code "N" with pkSubjectInfo still null.
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}

}
