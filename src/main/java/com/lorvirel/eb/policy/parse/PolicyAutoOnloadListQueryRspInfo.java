/*
 * Parses the policyAutoOnloadListQuery reply into a Vector of Policy objects, one per element of
 * param.list. Each holds only policyNo, mainProductName and effectDate; no premium or status is
 * read. A nonzero param.error fills errorMsg. A wrong type or method, or any JSONException, sets
 * error to 3.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.policy.entity.Policy;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyAutoOnloadListQueryRspInfo extends JsonRspInfo {

	private static final String METHOD_VALUE = "policyAutoOnloadListQuery";

	private static final int TYPE_VALUE = 3;

	private static final String LIST = "list";

	private static final String NO = "policyNo";

	private static final String PRODUCT_NAME = "mainProductName";

	private static final String EFFECT_DATE = "effectDate";

	/**
	 * Left empty on error replies and when list is an empty array; a JSONException partway through
	 * keeps the entries already added.
	 */
	public Vector<Policy> policyList = new Vector<Policy>();

	public static PolicyAutoOnloadListQueryRspInfo parseJson(String response) {
		PolicyAutoOnloadListQueryRspInfo rspInfo = new PolicyAutoOnloadListQueryRspInfo();
		JSONObject jsonObject = null;
		try {
			LorviRelLog.logInfo("rep_info=" + response);
			JSONObject getJsonObject = new JSONObject(response);
			jsonObject = getJsonObject.getJSONObject("msg");
			rspInfo.type = jsonObject.getInt("type");
			rspInfo.method = jsonObject.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param = jsonObject.getJSONObject("param");
				rspInfo.error = param.getInt("error");
				if (rspInfo.error == 0) {
					JSONArray listArray = param.getJSONArray(LIST);
					for (int i = 0; i < listArray.length(); i++) {
						String productName = listArray.getJSONObject(i).getString(PRODUCT_NAME);
						String effectDate = listArray.getJSONObject(i).getString(EFFECT_DATE);
						String no = listArray.getJSONObject(i).getString(NO);
						// This five-argument Policy constructor gets effectDate third and null for
						// the last two, unlike the premium-and-status constructor used by the
						// policyAllQuery parser.
						Policy policy = new Policy(no, productName, effectDate, null, null);
						rspInfo.policyList.add(policy);
					}
				} else {
					if (param.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param.getString("errorMsg");
					}
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (JSONException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}

}
