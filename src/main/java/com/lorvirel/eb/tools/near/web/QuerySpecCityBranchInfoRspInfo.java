/*
 * Parses the JSON reply to a branch-info query for a specified city into a response object.
 * parseJson first reads msg.type and msg.method. Only when checkType accepts the type against 4
 * and checkMethod accepts the method against querySpecCityBranchInfo does it go on to read
 * msg.param. An error of 0 fills branchInfoList from param.list; any other error leaves the list
 * null and copies errorMsg when present. A rejected type or method, or any JSONException, sets
 * error to 3, and the object is returned in every case.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.tools.near.BranchInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuerySpecCityBranchInfoRspInfo extends JsonRspInfo {
	
	private static final int TYPE_VALUE = 4;
	private static final String METHOD_VALUE = "querySpecCityBranchInfo";
	
	private static final String LIST = "list";
	private static final String PARAM_NAME_BRANCH_CODE = "branchCode";
	private static final String PARAM_NAME_BRANCH_NAME = "branchName";
	private static final String PARAM_NAME_ADDRESS = "address";
	private static final String PARAM_NAME_PHONE = "phone";
	private static final String PARAM_NAME_POST_CODE = "postCode";
	
	/**
	 * Non-null only after a reply with error 0, though a parse failure partway through the list
	 * can leave it holding the entries read so far.
	 */
	public Vector<BranchInfo> branchInfoList = null;  // 查询到的网点信息
	
	public static QuerySpecCityBranchInfoRspInfo parseJson(String rsp_info) {
		
		QuerySpecCityBranchInfoRspInfo rspInfo = new QuerySpecCityBranchInfoRspInfo();
		
		try {
			
	        LorviRelLog.logError("rsp_info=" + rsp_info);
	        
	        JSONObject root = new JSONObject(rsp_info);
	        JSONObject msg_obj = root.getJSONObject("msg");
	        rspInfo.type = msg_obj.getInt("type");
	        rspInfo.method = msg_obj.getString("method");
	        
	        if(checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
	        	
	        	JSONObject param_obj = msg_obj.getJSONObject("param");
	        	rspInfo.error = param_obj.getInt("error");
	        	if(rspInfo.error == 0) {
	        		
	        		rspInfo.branchInfoList = new Vector<BranchInfo>();
	        	    JSONArray list = param_obj.getJSONArray(LIST);  
		        	// An empty list array yields an empty Vector, not null, so callers can tell
		        	// "no branches" apart from a failed reply.
		        	for(int i = 0; i < list.length(); i++ ) {
		        		
		        		// Every one of the five keys is required, since getString throws
		        		// JSONException when a key is missing. That exception skips the remaining
		        		// elements and sets error to 3.
		        		String branchCode = list.getJSONObject(i).getString(PARAM_NAME_BRANCH_CODE);
		        		String branchName = list.getJSONObject(i).getString(PARAM_NAME_BRANCH_NAME);
		        		String address = list.getJSONObject(i).getString(PARAM_NAME_ADDRESS);
		        		String phone= list.getJSONObject(i).getString(PARAM_NAME_PHONE);
		        		String postCode= list.getJSONObject(i).getString(PARAM_NAME_POST_CODE);
		        		BranchInfo branchInfo = new BranchInfo(branchCode, branchName, address, phone, postCode);
		        		rspInfo.branchInfoList.add(branchInfo);
		        	}
	        		
	        	} else {
	        		
	        		rspInfo.branchInfoList = null;
	        		// isNull is true both when errorMsg is absent and when it is JSON null, so
	        		// either case gives a null errorMsg instead of throwing.
	        		if(param_obj.isNull("errorMsg")) {
	        			rspInfo.errorMsg = null;
	        		} else {
	        		    rspInfo.errorMsg = param_obj.getString("errorMsg");
	        		}
	        	}
	        	
	        } else {
	        	rspInfo.error = 3;
	        }
	        
		} catch (JSONException e) {
			
			// Parse failures share error code 3 with a type or method mismatch, so the two cases
			// cannot be told apart from error alone.
			rspInfo.error = 3;
			e.printStackTrace();
		}

		return rspInfo;
	}
}
