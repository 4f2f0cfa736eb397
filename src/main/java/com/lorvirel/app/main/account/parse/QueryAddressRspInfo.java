/*
 * Parses a queryAddress response string into a QueryAddressRspInfo. It logs the raw string, reads
 * the "msg" object, checks its type and method against the class constants, then reads "param" and
 * copies either the address or the error message, depending on the error code. Failures are
 * reported through the returned object, not thrown.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAddressRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 4;
	private static final String METHOD_VALUE = "queryAddress";
	private static final String PARAM_NAME_ADDRESS = "address";

	/**
	 * 地址
	 */
	public String address;

	public static QueryAddressRspInfo parseJson(String rsp_info) {
		QueryAddressRspInfo ret = new QueryAddressRspInfo();
		try {
			LorviRelLog.logError("rsp_info=" + rsp_info);

			JSONObject jObject = new JSONObject(rsp_info);
			jObject = jObject.getJSONObject("msg");

			ret.type = jObject.getInt("type");
			ret.method = jObject.getString("method");

			// A type or method mismatch returns before "param" is read, leaving address null and
			// error set to 3.
			if (!checkType(ret.type, QueryAddressRspInfo.TYPE_VALUE)
					|| !checkMethod(ret.method, QueryAddressRspInfo.METHOD_VALUE)) {
				ret.error = 3;
				return ret;
			}

			jObject = jObject.getJSONObject("param");

			ret.error = jObject.getInt("error");

			if (ret.error == 0) {
				ret.address = jObject.getString(QueryAddressRspInfo.PARAM_NAME_ADDRESS);
			} else {
				// Reached only for a nonzero error, so address stays null; errorMsg is null when
				// absent or JSON null.
				if (jObject.isNull("errorMsg")) {
					// 为null
					ret.errorMsg = null;
				} else {
					// 不为null
					ret.errorMsg = jObject.getString("errorMsg");
				}

			}
		} catch (JSONException e) {
			// Malformed JSON or a missing required key also gives error 3, the same value as a
			// mismatch, so callers cannot tell the two apart.
			ret.error = 3;
			e.printStackTrace();

			return ret;
		}

		return ret;
	}

}
