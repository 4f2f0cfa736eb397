/*
 * Builds a GetAESEncryptKeyRspinfo from a key response, mapping "resultCode" to flag and "key" to
 * publicKey. Missing fields default to "Y" and an empty string. Empty input or any parse failure
 * returns null.
 */
package com.lorvirel.app.main.login.pase;

import android.text.TextUtils;
import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class GetAESEncryptKeyRspinfo  extends JsonRspInfo{

	public static final String PARAM_publicKey = "key";
	public static final String PARAM_flag = "resultCode";

	public String publicKey;
	public String flag="Y";

	public static GetAESEncryptKeyRspinfo parseJson(String jsonstr) {

		GetAESEncryptKeyRspinfo rspInfo = new GetAESEncryptKeyRspinfo();

		try {

			if(TextUtils.isEmpty(jsonstr)){
				return null;
			}
			JSONObject json = new JSONObject(jsonstr);


			// isNull is true both when the key is absent and when it holds JSON null, so either
			// case yields the default.
			rspInfo.flag = (json.isNull(PARAM_flag))  ? "Y": json.getString(PARAM_flag);
			rspInfo.publicKey =  (json.isNull(PARAM_publicKey))  ? "": json.getString(PARAM_publicKey);

		} catch (Exception e) {
			Log.e("GetAESEncryptKeyRspinfo", e.getMessage(),e);
			rspInfo = null;
		}
		return rspInfo;
	}
}
