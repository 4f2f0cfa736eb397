/*
 * Parses the localProductListCommit reply into a list of ProductUpdateInfo records. parseJson
 * checks msg.type and msg.method against 3 and localProductListCommit, then reads the integer
 * error from msg.param. Only when error is 0 does it walk productList, turning each element into
 * one record. JSON problems are reported through the inherited error field rather than thrown.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.service.entiry.ProductUpdateInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalProductListCommitRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "localProductListCommit";

	private static final String PARAM_NAME_PRODUCT_LIST  = "productList";
	private static final String PARAM_NAME_PRODUCT_CODE = "productCode";
	private static final String PARAM_NAME_PRODUCT_VERSION = "productVersion";
	private static final String PARAM_NAME_STATUS = "status";
	private static final String PARAM_NAME_URL = "url";

	/**
	 * Starts empty, so a caller can iterate it even when parsing stopped early.
	 */
	public Vector<ProductUpdateInfo> productUpdateInfoList = new Vector<ProductUpdateInfo>();

	public static LocalProductListCommitRspInfo parseJson(String jsonStr) {
		LocalProductListCommitRspInfo rsp_info = new LocalProductListCommitRspInfo();

		try {
			LorviRelLog.logError("rsp_info=" + jsonStr);
			JSONObject jsonObj = new JSONObject(jsonStr);

			JSONObject msg = jsonObj.getJSONObject("msg");
			rsp_info.type = msg.getInt("type");
			rsp_info.method = msg.getString("method");

			if (!checkType(rsp_info.type, TYPE_VALUE)
					|| !checkMethod(rsp_info.method, METHOD_VALUE)) {
				// Error code 3 marks a reply for another call. The catch below uses the same code
				// for JSON errors.
				rsp_info.error = 3;
				return rsp_info;
			}

			JSONObject param = msg.getJSONObject("param");
			rsp_info.error = param.getInt("error");

			// Any nonzero error returns at once with only errorMsg set, and the list stays empty.
			// errorMsg is null when the key is absent or JSON null.
			if (rsp_info.error != 0) {
				if (param.isNull("errorMsg")) {
					rsp_info.errorMsg = null;
				} else {
					rsp_info.errorMsg = param.getString("errorMsg");
				}

				return rsp_info;
			}

			JSONArray productListParam = param
					.getJSONArray(PARAM_NAME_PRODUCT_LIST);
			for (int i = 0; i < productListParam.length(); i++) {
				String productCode = productListParam.getJSONObject(i)
						.getString(PARAM_NAME_PRODUCT_CODE);
				// productVersion and status arrive as strings and are parsed to ints; for example,
				// "12" becomes 12.
				int productVersion = Integer.valueOf(productListParam
						.getJSONObject(i).getString(PARAM_NAME_PRODUCT_VERSION));
				int status = Integer.valueOf(productListParam.getJSONObject(i)
						.getString(PARAM_NAME_STATUS));
				String url = productListParam.getJSONObject(i).getString(
						PARAM_NAME_URL);
				ProductUpdateInfo updateInfo = new ProductUpdateInfo(
						productCode, productVersion, status, url);
				rsp_info.productUpdateInfoList.add(updateInfo);
			}

		} catch (JSONException e) {
			// A JSON error sets code 3 but keeps any records added before the failing element.
			rsp_info.error = 3;
			e.printStackTrace();
		}
		return rsp_info;
	}

}
