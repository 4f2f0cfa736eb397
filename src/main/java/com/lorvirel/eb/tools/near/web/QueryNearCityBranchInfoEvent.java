/*
 * Result event for the nearest-branch query, typed
 * CLIENT_EVENT_QUERY_NEAR_CITY_BRANCH_INFO_FINISH. It stores the parser's Vector of BranchInfo by
 * reference, without copying it.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.tools.near.BranchInfo;

import java.util.Vector;

public class QueryNearCityBranchInfoEvent extends NearEvent
{
	private Vector<BranchInfo> branchInfos;
	
	public QueryNearCityBranchInfoEvent(Vector<BranchInfo> branchInfos) 
	{
		super(NearEvent.CLIENT_EVENT_QUERY_NEAR_CITY_BRANCH_INFO_FINISH);
		this.branchInfos = branchInfos;
	}

	public Vector<BranchInfo> getBranchInfos() 
	{
		return branchInfos;
	}

}
