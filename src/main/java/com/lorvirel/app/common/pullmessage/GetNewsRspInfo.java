/*
 * Parses the server's reply to a getNews request into type, method, error and, on success, title
 * and content. Failures are folded into the returned object instead of being thrown. A malformed
 * body or a missing required key yields error 3, and so does a type other than 4 or a method other
 * than getNews. Callers therefore test error == 0 before reading title or content.
 */
package com.lorvirel.app.common.pullmessage;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsRspInfo extends JsonRspInfo {

	public String title;

	public String content;

	private static final int TYPE_VALUE = 4;

	private static final String METHOD_VALUE = "getNews";

	private static final String PARAM_NAME_TITLE = "title";

	private static final String PARAM_NAME_CONTENT = "content";


	public static GetNewsRspInfo parseJson(String rspInfo) {
		GetNewsRspInfo rsp = new GetNewsRspInfo();
		try {
			LorviRelLog.logError("rsp_info=" + rspInfo);

			JSONObject jsonObject = new JSONObject(rspInfo);
			JSONObject msgObj = jsonObject.getJSONObject("msg");
			rsp.type = msgObj.getInt("type");
			rsp.method = msgObj.getString("method");
			if (!checkType(rsp.type, TYPE_VALUE)
					|| !checkMethod(rsp.method, METHOD_VALUE)) {
				rsp.error = 3;// 服务器错误！
			} else {
				JSONObject param = msgObj.getJSONObject("param");
				rsp.error = param.getInt("error");
				if (rsp.error == 0) {
					// isNull is true for both an absent key and JSON null, so either case leaves
					// title null instead of throwing.
					if (param.isNull(PARAM_NAME_TITLE)) {
						rsp.title = null;
					} else {
						rsp.title = param.getString(PARAM_NAME_TITLE);
					}
					if (param.isNull(PARAM_NAME_CONTENT)) {
						rsp.content = null;
					} else {
						rsp.content = param.getString(PARAM_NAME_CONTENT);
					}
				} else {
					// On a non-zero error only errorMsg is read, and title and content stay null.
					if (param.isNull("errorMsg")) {
						rsp.errorMsg = null;
					} else {
						rsp.errorMsg = param.getString("errorMsg");
					}
				}
			}

		} catch (JSONException e) {
			// Any parse failure ends here, including getInt on a non-numeric error. Fields
			// assigned before the failure, such as type, keep their values.
			rsp.error = 3;
			e.printStackTrace();
		}
		return rsp;

	}
}
