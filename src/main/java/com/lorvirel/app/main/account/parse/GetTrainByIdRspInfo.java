/*
 * Parses a list of trainings into PeopleTrain objects, each with its own optional list of detail
 * entries. After the code from "param" is "Y", "trainList" must be present; if it is absent,
 * reading it throws and the code becomes "N". Each training's ten fields and each detail's four
 * fields are read through isEmptyValues. Built objects are added to peopleTrainVector only after
 * the whole array is read, so a failure leaves it empty.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.PeopleTrain;
import com.lorvirel.app.main.account.entiry.TrainDetailList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrainByIdRspInfo  extends JsonRspInfo
{
	public static final String TYPE_VALUE="O1";//O1

	public ArrayList<PeopleTrain> peopleTrainVector;

	/**
	 * The list is created here so parseJson can add to it and callers never see null.
	 */
	public GetTrainByIdRspInfo() {
		super();
		peopleTrainVector = new ArrayList<PeopleTrain>();
	}

	public static GetTrainByIdRspInfo parseJson(String rep_inf_json){
		
		GetTrainByIdRspInfo result = new GetTrainByIdRspInfo();
		
		try {
		
			
			JSONObject root = new JSONObject(rep_inf_json);
			JSONObject param = root.getJSONObject("param");
			result.resultCode = getResultCode(param);
			result.resultMsg = getResultMsg(param);
			// On any code but "Y" the list stays empty.
			if (!"Y".equals(result.resultCode))
			{
				return result;
			}
			JSONArray trainList = param.getJSONArray("trainList");
			// An empty array leaves peopleTrainVector empty while the code stays "Y".
			if(trainList !=null && trainList.length() > 0){
				ArrayList<PeopleTrain> modelList = new ArrayList<PeopleTrain>();
				for (int i = 0; i < trainList.length(); i++) {
					PeopleTrain peopleTrain = new PeopleTrain();
					
					peopleTrain.setPkSerial(isEmptyValues(trainList.getJSONObject(i),"pkSerial"));
					peopleTrain.setIsStartExam(isEmptyValues(trainList.getJSONObject(i),"isStartExam"));
					peopleTrain.setStartDate(isEmptyValues(trainList.getJSONObject(i),"startDate"));
					peopleTrain.setHeadteacherName(isEmptyValues(trainList.getJSONObject(i),"headteacherName"));
					peopleTrain.setStatus(isEmptyValues(trainList.getJSONObject(i),"status"));
					peopleTrain.setEndDate(isEmptyValues(trainList.getJSONObject(i),"endDate"));
					peopleTrain.setIsStartQuestion(isEmptyValues(trainList.getJSONObject(i),"isStartQuestion"));
					peopleTrain.setTrainNo(isEmptyValues(trainList.getJSONObject(i),"trainNo"));
					peopleTrain.setLiveChannel(isEmptyValues(trainList.getJSONObject(i),"liveChannel"));
					peopleTrain.setTrainName(isEmptyValues(trainList.getJSONObject(i),"trainName"));
					
					// A training whose "trainDetailList" is absent or null is still added, just
					// with no detail list set on it.
					if(!trainList.getJSONObject(i).isNull("trainDetailList")){
						
						JSONArray trainDetailList = trainList.getJSONObject(i).getJSONArray("trainDetailList");
						if(trainList !=null && trainList.length() > 0){
							ArrayList<TrainDetailList> trainDetailLists = new ArrayList<TrainDetailList>();
							for (int j = 0; j < trainDetailList.length(); j++) {
								TrainDetailList trainDetailList2 = new TrainDetailList();
								
								trainDetailList2.setPushTime(isEmptyValues(trainDetailList.getJSONObject(j),"pushTime"));
								trainDetailList2.setBizNo(isEmptyValues(trainDetailList.getJSONObject(j),"bizNo"));
								trainDetailList2.setBizType(isEmptyValues(trainDetailList.getJSONObject(j),"bizType"));
								trainDetailList2.setStatus(isEmptyValues(trainDetailList.getJSONObject(j),"status"));
								
								trainDetailLists.add(trainDetailList2);
							}
							
							
							peopleTrain.setTrainDetailLists(trainDetailLists);
						}
					
					}
					
					modelList.add(peopleTrain);
				}
				
				// Example: with three trainings where the third holds a malformed entry, the
				// exception is thrown before this line, so the result holds none of them and the
				// code is "N".
				result.peopleTrainVector.addAll(modelList);
			}
		
		} catch (JSONException e) {
			result.resultCode = "N";
			e.printStackTrace();
		}
		
		
		return result;
	}
}
