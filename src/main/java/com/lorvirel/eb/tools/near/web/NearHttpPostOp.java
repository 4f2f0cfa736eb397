/*
 * Implements NearOpInterface on top of HttpPostOp. Each query method builds its request JSON with
 * the matching ReqInfo.getJson and creates a fresh result Handler for that request. Both are
 * passed to httpPostSendMsg with MAS_NOT_NEED_LOGIN_SERVER_IP. Results therefore come back through
 * those handlers as events, not as return values.
 */
package com.lorvirel.eb.tools.near.web;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;

public class NearHttpPostOp extends HttpPostOp implements NearOpInterface
{
	/**
	 * Passed to every getJson call, whose getVersion(context) supplies the version field of each
	 * request.
	 */
	private Context context;
	
	public NearHttpPostOp(Context context) 
	{
		this.context = context;
	}

	@Override
	public void querySpecCityBranchInfo(String cityName, String keyValue)
	{
		// A new handler per call, so each request's reply is parsed by its own handler object.
		HandlerQuerySpecCityBranchInfo handler = new HandlerQuerySpecCityBranchInfo();
		String reqMsg = QuerySpecCityBranchInfoReqInfo.getJson(context, new QuerySpecCityBranchInfoReqInfo(cityName, keyValue));
		httpPostSendMsg(reqMsg, handler, MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void queryNearCityBranchInfo(double latitude, double longitude) 
	{
		HandlerQueryNearCityBranchInfo handler = new HandlerQueryNearCityBranchInfo();
		String reqMsg = QueryNearCityBranchInfoReqInfo.getJson(context, new QueryNearCityBranchInfoReqInfo(latitude, longitude));
		httpPostSendMsg(reqMsg, handler, MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void querySpecBranchHospital(String branchCode) 
	{
		HandlerQuerySpecBranchHospital handler = new HandlerQuerySpecBranchHospital();
		String reqMsg = QuerySpecBranchHospitalReqInfo.getJson(context, new QuerySpecBranchHospitalReqInfo(branchCode));
		httpPostSendMsg(reqMsg, handler, MAS_NOT_NEED_LOGIN_SERVER_IP);
	}

	@Override
	public void queryAddress(double latitude, double longitude) 
	{
		HandlerQueryAddress handler = new HandlerQueryAddress();
		String reqMsg = QueryAddressReqInfo.getJson(context, new QueryAddressReqInfo(latitude, longitude));
		httpPostSendMsg(reqMsg, handler, MAS_NOT_NEED_LOGIN_SERVER_IP);
	}


}
