/*
 * Builds the queryLiveInfo paged request. param maps empNo to channelNo, traineeType to type, and
 * page and rows to pageIndex and pageSize. Service realTimeLiveServiceImpl is set on json before
 * putJson adds the method and param.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryLiveInfoReqinfo extends JsonReqInfo{
	public static final String METHOD_NAME = "queryLiveInfo";
	private String empNo;
	private int page;
	private int rows;
	private String traineeType;

	public QueryLiveInfoReqinfo(String empNo, int page, int rows, String traineeType){
		this.empNo = empNo;
		this.page = page;
		this.rows = rows;
		this.traineeType = traineeType;
	}

	public static String getJson(Context context,QueryLiveInfoReqinfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject param = new JSONObject();
			param.put("channelNo", requestInfo.empNo);
			param.put("type", requestInfo.traineeType);
			// page and rows are ints, so they go out as JSON numbers, for example 1 and 10. Zero
			// and negative values are not checked.
			param.put("pageIndex", requestInfo.page);
			param.put("pageSize", requestInfo.rows);
			json.put("service","realTimeLiveServiceImpl");
			putJson(context,json,METHOD_NAME,param);
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}


	

}
