/*
 * Turns a querySpecCityBranchInfo response string into a list of BranchInfo records. parseJson
 * unwraps the top-level msg object, checks its type and method against 4 and
 * querySpecCityBranchInfo, then reads param.error, and walks param.list only when that error is 0.
 * Every outcome is reported through the returned object's error field rather than a thrown
 * exception. The value 3 covers both a type or method mismatch and any JSON parse failure.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.BranchInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySpecCityBranchInfoRspInfo extends JsonRspInfo{

	private static final String METHOD_VALUE = "querySpecCityBranchInfo";
	private static final int TYPE_VALUE = 4;
	
	private static final String LIST = "list";
	
	// 返回数据json参数
	private static final String PARAM_NAME_BRANCH_CODE = "branchCode";
	private static final String PARAM_NAME_BRANCH_NAME = "branchName";
	private static final String PARAM_NAME_ADDRESS = "address";
	private static final String PARAM_NAME_PHONE = "phone";
	private static final String PARAM_NAME_POST_CODE = "postCode";
	
	// 查询结果
	public Vector<BranchInfo> branchInfoList = null;
	
	/**
	 * 解析json串
	 * @param rsp_info
	 */
	public static QuerySpecCityBranchInfoRspInfo parseJson(String rsp_info) {
		
		QuerySpecCityBranchInfoRspInfo querySpecCityBranchInfoRspInfo = new QuerySpecCityBranchInfoRspInfo();
		try{
			LorviRelLog.logError("rsp_info=" + rsp_info);
			JSONObject obj = new JSONObject(rsp_info);
			JSONObject msgObj = obj.getJSONObject("msg");
			querySpecCityBranchInfoRspInfo.type = msgObj.getInt("type");
			querySpecCityBranchInfoRspInfo.method = msgObj.getString("method");
			// If checkType or checkMethod returns false, error becomes 3 and the method returns
			// before param is read.
			if(checkType(querySpecCityBranchInfoRspInfo.type,TYPE_VALUE) == false 
					|| checkMethod(querySpecCityBranchInfoRspInfo.method,METHOD_VALUE) == false){
				querySpecCityBranchInfoRspInfo.error = 3;
				return querySpecCityBranchInfoRspInfo;
			}
			
			JSONObject paramObj = msgObj.getJSONObject("param");
			querySpecCityBranchInfoRspInfo.error = paramObj.getInt("error");
			//true:服务器向客户端返回错误代码
			if(querySpecCityBranchInfoRspInfo.error != 0){
				querySpecCityBranchInfoRspInfo.branchInfoList = null;
				if (paramObj.isNull("errorMsg")) {
					querySpecCityBranchInfoRspInfo.errorMsg = null;
				} else {
					querySpecCityBranchInfoRspInfo.errorMsg = paramObj.getString("errorMsg");
				}
				return querySpecCityBranchInfoRspInfo;
			}
			// The vector exists before the loop. If the third of three entries lacks postCode, the
			// result has error 3 and the first two entries already added. All five string fields
			// are required in every entry.
			querySpecCityBranchInfoRspInfo.branchInfoList = new Vector<BranchInfo>();
			JSONArray arr = paramObj.getJSONArray(LIST);
			for(int i = 0; i < arr.length(); i++){
				String branchCode = arr.getJSONObject(i).getString(PARAM_NAME_BRANCH_CODE);
				String branchName = arr.getJSONObject(i).getString(PARAM_NAME_BRANCH_NAME);
				String address = arr.getJSONObject(i).getString(PARAM_NAME_ADDRESS);
				String phone = arr.getJSONObject(i).getString(PARAM_NAME_PHONE);
				String postCode = arr.getJSONObject(i).getString(PARAM_NAME_POST_CODE);
				BranchInfo branchInfo = new BranchInfo(branchCode, branchName, address, phone, postCode);
				querySpecCityBranchInfoRspInfo.branchInfoList.add(branchInfo);
			}
			return querySpecCityBranchInfoRspInfo;
		} catch (JSONException e) {
			querySpecCityBranchInfoRspInfo.error = 3;
			e.printStackTrace();
			return querySpecCityBranchInfoRspInfo;
		}
	}

}
