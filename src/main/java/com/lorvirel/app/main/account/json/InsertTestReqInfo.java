/*
 * Builds an insertTest request carrying one examNo, which is fixed at construction. The parameter
 * object holding examNo and the method name go to the inherited putJson, which fills the top-level
 * object that is serialized.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertTestReqInfo extends JsonReqInfo{

	private static final String METHOD_NAME = "insertTest";

    private String examNo;

    public InsertTestReqInfo(String examNo) {
        this.examNo = examNo;
    }

    public static String getJson(Context context, InsertTestReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();

			// A null examNo leaves the key out, because put removes the mapping when the value is
			// null.
			jParam.put("examNo", reqInfo.examNo);

			putJson(context, jo, METHOD_NAME, jParam);

			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
