package com.lorvirel.app.pk.reqJson;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassPkRankingReqInfo extends JsonReqInfo {
	
	private final static String METHOD_NAME = "getClassPkRanking";
	
	public String trainNo;
	
	public int pageNum;
	
	/**
	 * Not set by the constructor, so it stays 10 unless a caller assigns it before getJson.
	 */
	public int pageSize = 10;
	
	public GetClassPkRankingReqInfo(String trainNo, int pageNum) {
		super();
		this.trainNo = trainNo;
		this.pageNum = pageNum;
	}

	/**
	 * The parameters go in a nested object, which is handed to putJson together with the method
	 * name.
	 */
	public static String getJson(Context ctx, GetClassPkRankingReqInfo getClassPkRankingReqInfo){
		JSONObject obj;
		try {
			obj = new JSONObject();
			JSONObject o = new JSONObject();
			o.put("trainNo", getClassPkRankingReqInfo.trainNo);
			o.put("pageNum", getClassPkRankingReqInfo.pageNum);
			o.put("pageSize", getClassPkRankingReqInfo.pageSize);
			putJson(ctx, obj, METHOD_NAME, o);
			return obj.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	
	

}
