/*
 * Builds a getTrainingByTraineeEmpNo request carrying one traineeType parameter. The value is set
 * at construction and can be replaced through the public field. The parameter object and method
 * name then go to the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTrainingByTraineeEmpNoReqInfo extends JsonReqInfo {

	private static final String METHOD_NAME = "getTrainingByTraineeEmpNo";

	public String traineeType;

	public GetTrainingByTraineeEmpNoReqInfo(String traineeType){
		this.traineeType = traineeType;
	}
	public static String getJson(Context context, GetTrainingByTraineeEmpNoReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();

			// The field is read when getJson runs, and a null value leaves the traineeType key
			// out.
			jParam.put("traineeType",reqInfo.traineeType);

			putJson(context, jo, METHOD_NAME, jParam);

			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
