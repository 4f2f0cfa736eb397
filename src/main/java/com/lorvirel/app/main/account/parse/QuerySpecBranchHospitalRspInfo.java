/*
 * Parses a querySpecBranchHospital response into a QuerySpecBranchHospitalRspInfo with a Vector of
 * HospitalInfo. It follows the same steps as the near-city branch parser: log the raw string,
 * check type and method under "msg", read the error code from "param", then take either the error
 * message or the hospital list.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.HospitalInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySpecBranchHospitalRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 4;
	private static final String METHOD_VALUE = "querySpecBranchHospital";
	private static final String PARAM_NAME_NAME = "name";
	private static final String PARAM_NAME_ADDRESS = "address";
	private static final String PARAM_NAME_PHONE_NO = "phoneNo";
	private static final String LIST = "list";

	/**
	 * Null unless param's error is 0; after that, a JSON failure leaves the list empty or holding
	 * the hospitals parsed so far.
	 */
	public Vector<HospitalInfo> hospitalInfoList = null;

	public static QuerySpecBranchHospitalRspInfo parseJson(String rsp_info) {
		QuerySpecBranchHospitalRspInfo ret = new QuerySpecBranchHospitalRspInfo();

		try {
			LorviRelLog.logError("rsp_info=" + rsp_info);

			JSONObject jObject = new JSONObject(rsp_info);

			jObject = jObject.getJSONObject("msg");

			ret.type = jObject.getInt("type");
			ret.method = jObject.getString("method");

			// A mismatch returns error 3 before "param" is read.
			if (JsonRspInfo.checkType(ret.type, QuerySpecBranchHospitalRspInfo.TYPE_VALUE) != true
					|| JsonRspInfo.checkMethod(ret.method,QuerySpecBranchHospitalRspInfo.METHOD_VALUE) != true) {
				ret.error = 3;
				return ret;
			}

			jObject = jObject.getJSONObject("param");

			ret.error = jObject.getInt("error");

			// For a nonzero error the list stays null and errorMsg is copied, or set to null when
			// it is absent or JSON null.
			if (ret.error != 0) {
				ret.hospitalInfoList = null;
				if (jObject.isNull("errorMsg")) {
					// 为null
					ret.errorMsg = null;
				} else {
					// 不为null
					ret.errorMsg = jObject
							.getString("errorMsg");
				}

				return ret;
			}

			ret.hospitalInfoList = new Vector<HospitalInfo>();

			JSONArray hospitals = jObject.getJSONArray(LIST);

			// name, address and phoneNo are all required for each entry. For example, if the third
			// entry lacks phoneNo, the list keeps two hospitals and error becomes 3.
			for (int i = 0; i < hospitals.length(); i++) {
				String name = hospitals.getJSONObject(i).getString(
						PARAM_NAME_NAME);
				String address = hospitals.getJSONObject(i).getString(
						PARAM_NAME_ADDRESS);
				String phoneNo = hospitals.getJSONObject(i).getString(
						PARAM_NAME_PHONE_NO);

				HospitalInfo hospitalInfo = new HospitalInfo(name, address,
						phoneNo);

				ret.hospitalInfoList.add(hospitalInfo);
			}
		} catch (JSONException e) {
			ret.error = 3;
			e.printStackTrace();

			return ret;
		}

		return ret;
	}

}
