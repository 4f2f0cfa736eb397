/*
 * Parses a training-list response into PeopleTrain objects. resultCode, hasTraining and resultMsg
 * are read from param whatever the result, and only a "Y" result with a non-null trainInfoList
 * walks the entries. Each entry field is copied only when present and non-null, and each finished
 * entry passes an online-type filter before joining peopleTrains. The catch takes any Exception,
 * not only JSONException. A failure anywhere therefore yields "N" and keeps the entries added so
 * far.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.account.entiry.PeopleTrain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryTrainingListByEmpNoRspinfo extends JsonRspInfo {

	/**
	 * Each key below is read from one trainInfoList entry and checked with isNull before use.
	 */
	private static String PARAM_trainInfoList = "trainInfoList";
	private static String PARAM_startDate= "startDate";
	private static String PARAM_endDate= "endDate";
	private static String PARAM_lastTime= "lastTime";
	private static String PARAM_isPlan= "isPlan"; //状态
	private static String PARAM_trainNo= "trainNo";
	private static String PARAM_trainName= "trainName";
	private static String PARAM_detailUrl= "detailUrl";
	private static String PARAM_courseUrl= "courseUrl";
	private static String PARAM_visibleDetail= "visibleDetail";
	private static String PARAM_onLine= "onLine";
	private static String PARAM_openType= "openType";
	private static String PARAM_homeWorkCount= "homeWorkCount";
	private static String PARAM_courseCount= "courseCount";
	private static String PARAM_headTeacher= "headTeacher";
	private static String PARAM_attendanceUrl= "attendanceUrl";
	private static String PARAM_DXTestUrl= "DXTestUrl";
	private static String PARAM_hasDXTest= "hasDXTest";
	private static String PARAM_trainType= "trainType";
	
	public String hasTraining;
	/**
	 * Starts empty on every instance, so callers get an empty list rather than null on any
	 * failure.
	 */
	public ArrayList<PeopleTrain> peopleTrains = new ArrayList<PeopleTrain>();
	private static String PARAM_hasTraining= "hasTraining";
	
	public static QueryTrainingListByEmpNoRspinfo parseJson(String rsp_info) {
		QueryTrainingListByEmpNoRspinfo pushInfoRspInfo = new QueryTrainingListByEmpNoRspinfo();
		try {
			 JSONObject obj = new JSONObject(rsp_info).getJSONObject("param");
		 
			 pushInfoRspInfo.resultCode = getResultCode(obj);//true=Y;false=N
			 // hasTraining is read before the result check, so it is filled even on an "N" result.
			 // An absent or JSON-null value becomes "N".
			 pushInfoRspInfo.hasTraining = obj.isNull(PARAM_hasTraining)?"N":obj.getString(PARAM_hasTraining);
			 pushInfoRspInfo.resultMsg	 = getResultMsg(obj);
			 if("Y".equals(pushInfoRspInfo.resultCode)){
				
				 // A missing or null trainInfoList is not treated as an error: the result stays
				 // "Y" and peopleTrains stays empty.
				 if (!obj.isNull(PARAM_trainInfoList)) {
					 JSONArray arr = obj.getJSONArray(PARAM_trainInfoList);
					 
					 if(arr != null && arr.length() > 0){
						 PeopleTrain hobbies = null;
						 for (int i = 0; i < arr.length(); i++) {
							 hobbies = new PeopleTrain();
							 // startDate, endDate and lastTime are nested objects, and only their
							 // time string is kept. A present object without time throws and ends
							 // the parse as "N".
							 if(!arr.getJSONObject(i).isNull(PARAM_startDate)){
								 hobbies.setStartDate(arr.getJSONObject(i).getJSONObject(PARAM_startDate).getString("time"));
							 }
							 if(!arr.getJSONObject(i).isNull(PARAM_endDate)){
								 hobbies.setEndDate(arr.getJSONObject(i).getJSONObject(PARAM_endDate).getString("time"));
							 }
							 if(!arr.getJSONObject(i).isNull(PARAM_lastTime)){
								 hobbies.setLastTime(arr.getJSONObject(i).getJSONObject(PARAM_lastTime).getString("time"));
							 }
							 // The isPlan value is stored as the entry's status.
							 if(!arr.getJSONObject(i).isNull(PARAM_isPlan)){
								 hobbies.setStatus(arr.getJSONObject(i).getString(PARAM_isPlan));
							 }
							 if(!arr.getJSONObject(i).isNull(PARAM_trainNo)){
								 hobbies.setTrainNo(arr.getJSONObject(i).getString(PARAM_trainNo));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_trainName)){
								 hobbies.setTrainName(arr.getJSONObject(i).getString(PARAM_trainName));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_detailUrl)){
								 hobbies.setDetailUrl(arr.getJSONObject(i).getString(PARAM_detailUrl));
							 }
							 if(!arr.getJSONObject(i).isNull(PARAM_courseUrl)){
								 hobbies.setCourseUrl(arr.getJSONObject(i).getString(PARAM_courseUrl));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_visibleDetail)){
								 hobbies.setVisibleDetail(arr.getJSONObject(i).getString(PARAM_visibleDetail));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_onLine)){
								 hobbies.setOnLine(arr.getJSONObject(i).getString(PARAM_onLine));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_openType)){
								 hobbies.setOpenType(arr.getJSONObject(i).getString(PARAM_openType));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_homeWorkCount)){
								 hobbies.setHomeWorkCount(arr.getJSONObject(i).getString(PARAM_homeWorkCount));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_courseCount)){
								 hobbies.setCourseCount(arr.getJSONObject(i).getString(PARAM_courseCount));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_headTeacher)){
								 hobbies.setHeadTeacher(arr.getJSONObject(i).getString(PARAM_headTeacher));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_attendanceUrl)){
								 hobbies.setAttendanceUrl(arr.getJSONObject(i).getString(PARAM_attendanceUrl));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_DXTestUrl)){
								 hobbies.setDXTestUrl(arr.getJSONObject(i).getString(PARAM_DXTestUrl));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_hasDXTest)){
								 hobbies.setHasDXTest(arr.getJSONObject(i).getString(PARAM_hasDXTest));
							 }
							 
							 if(!arr.getJSONObject(i).isNull(PARAM_trainType)){
								 hobbies.setTrainType(arr.getJSONObject(i).getString(PARAM_trainType));
							 }
							 
							 // 线上培训只保留 101、201 类型
							 if("Y".equals(hobbies.getOnLine())){
								 if("101".equals(hobbies.getTrainType()) || "201".equals(hobbies.getTrainType())){
										pushInfoRspInfo.peopleTrains.add(hobbies);
									 }
							 }else{
								pushInfoRspInfo.peopleTrains.add(hobbies);
							 }
							 
						}
					}
                     				 
				 }
			 }
		
		}catch (Exception e) {
			pushInfoRspInfo.resultCode = "N";
			e.printStackTrace();
		}

		return pushInfoRspInfo;
	}

}
