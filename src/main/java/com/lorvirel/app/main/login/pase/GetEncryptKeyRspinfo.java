/*
 * Builds a GetEncryptKeyRspinfo from a key response, mapping "checkFlag" to flag and "publicKey"
 * to publicKey. Absent fields become "Y" and an empty string, while empty or unparsable input
 * gives null.
 */
package com.lorvirel.app.main.login.pase;

import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class GetEncryptKeyRspinfo extends JsonRspInfo {

	public static final String PARAM_publicKey = "publicKey";
	public static final String PARAM_flag = "checkFlag";

	public String publicKey;
	public String flag="Y";

	public static GetEncryptKeyRspinfo parseJson(String jsonstr) {

		GetEncryptKeyRspinfo rspInfo = new GetEncryptKeyRspinfo();

		try {

			if(TextUtils.isEmpty(jsonstr)){
				return null;
			}
			JSONObject json = new JSONObject(jsonstr);


			rspInfo.flag = (json.isNull(PARAM_flag))  ? "Y": json.getString(PARAM_flag);
			rspInfo.publicKey =  (json.isNull(PARAM_publicKey))  ? "": json.getString(PARAM_publicKey);

		} catch (Exception e) {
			Log.e("GetEncryptKeyRspinfo", e.getMessage(),e);
			// A body that is not valid JSON returns null here, whereas a valid object with missing
			// keys still returns defaults.
			rspInfo = null;
		}
		return rspInfo;
	}
}
