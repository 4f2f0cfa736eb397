/*
 * Parses the policyAllQuery reply into a Vector of Policy objects, one per element of param.list,
 * in the server's order. Each element supplies policyNo, mainProductName and effectDate, plus
 * policyPrem and policyStatus as numeric strings. On a nonzero param.error only errorMsg is
 * filled. A wrong type or method, a missing key, or a non-numeric number sets error to 3.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.policy.entity.Policy;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyAllQueryRspInfo extends JsonRspInfo {

	private static final String METHOD_VALUE = "policyAllQuery";

	private static final int TYPE_VALUE = 3;

	private static final String LIST = "list";

	private static final String NO = "policyNo";

	private static final String PRODUCT_NAME = "mainProductName";

	private static final String EFFECT_DATE = "effectDate";

	private static final String PREM = "policyPrem";

	private static final String STATUS = "policyStatus";

	/**
	 * Empty when there are no entries or parsing fails before the loop; a failure partway through
	 * keeps the entries already added while error becomes 3.
	 */
	public Vector<Policy> policyList = new Vector<Policy>();

	public static PolicyAllQueryRspInfo parseJson(String response) {
		PolicyAllQueryRspInfo rspInfo = new PolicyAllQueryRspInfo();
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
					// getJSONArray throws when list is missing or not an array, so a success reply
					// must carry the key; an empty array gives an empty policyList.
					JSONArray listArray = param.getJSONArray(LIST);
					for (int i = 0; i < listArray.length(); i++) {
						String effectDate = listArray.getJSONObject(i).getString(EFFECT_DATE);
						String productName = listArray.getJSONObject(i).getString(PRODUCT_NAME);
						// Premium and status come as strings. A non-numeric value throws
						// NumberFormatException, which sets error 3.
						float policyPrem = Float.valueOf(listArray.getJSONObject(i).getString(PREM));
						int status = Integer.valueOf(listArray.getJSONObject(i).getString(STATUS));
						String no = listArray.getJSONObject(i).getString(NO);
						// Example: policyPrem "1200.50" and policyStatus "1" become 1200.5f and 1.
						Policy policy = new Policy(no, productName, policyPrem,  effectDate,status);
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
		} catch (NumberFormatException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}

}
