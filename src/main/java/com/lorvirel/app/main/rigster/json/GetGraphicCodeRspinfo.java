/*
 * Parses the getGraphicCode reply. The envelope is checked first for type 2 and method
 * getGraphicCode, then param.error is read. On 0 it reads the required flag plus the optional
 * graphicCode and message; on a non-zero error it reads errorMsg. Every failure, from bad JSON to
 * an unexpected method, becomes error 3 on a returned object.
 */
package com.lorvirel.app.main.rigster.json;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONObject;

public class GetGraphicCodeRspinfo extends JsonRspInfo {

	public static final String PARAM_GRAPHICCODE = "graphicCode";
	public static final String PARAM_FLAG = "flag";

	public static final String PARAM_MESSAGE = "message";

	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "getGraphicCode";

	private int type;
	private String method;

	public String graphicCode;
	public String flag;
	public String message;

	public static GetGraphicCodeRspinfo parseJson(String json) {
		GetGraphicCodeRspinfo rspInfo = new GetGraphicCodeRspinfo();
		try {
			LorviRelLog.logInfo("响应：" + json);
			JSONObject msgJSON = new JSONObject(json);

			msgJSON = msgJSON.getJSONObject("msg");
            rspInfo.type = msgJSON.getInt("type");
            rspInfo.method = msgJSON.getString("method");

            // Example: a reply with method checkGraphicCode fails checkMethod here, so error is 3
            // and graphicCode stays null.
            if (!(checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE))) {

                rspInfo.error = 3;
                return rspInfo;
            }

			JSONObject paramJSON = msgJSON.getJSONObject("param");

			rspInfo.error = paramJSON.getInt("error");

			if (rspInfo.error == 0) {

				// flag is read before graphicCode, so a reply without flag becomes error 3 even
				// when it carries a graphic code.
				rspInfo.flag = paramJSON.getString(PARAM_FLAG);
				// graphicCode stays null when the key is absent or JSON null, so callers must
				// handle a successful reply without a code.
				if (paramJSON.isNull(PARAM_GRAPHICCODE)) {

					rspInfo.graphicCode = null;
				} else {

					rspInfo.graphicCode = paramJSON.getString(PARAM_GRAPHICCODE);
				}

				if (paramJSON.isNull(PARAM_MESSAGE)) {

					rspInfo.message = null;
				} else {

					rspInfo.message = paramJSON.getString(PARAM_MESSAGE);
				}

			} else {

				// On a non-zero error only errorMsg is kept; flag, graphicCode and message stay
				// null.
				if (paramJSON.isNull("errorMsg")) {

					rspInfo.errorMsg = null;
				} else {
					rspInfo.errorMsg = paramJSON.getString("errorMsg");
				}
			}
		} catch (Exception e) {
			// Catching Exception maps runtime errors as well as JSON errors to error 3.
			rspInfo.error = 3;
			Log.e("GetGraphicCodeRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}

}
