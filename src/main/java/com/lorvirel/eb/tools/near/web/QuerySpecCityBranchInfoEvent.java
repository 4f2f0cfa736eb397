/*
 * Result event for the named-city branch query, typed
 * CLIENT_EVENT_QUERY_SPEC_CITY_BRANCH_INFO_FINISH. It uses BranchInfo, the same element type as
 * the nearest-branch event.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.tools.near.BranchInfo;

import java.util.Vector;

public class QuerySpecCityBranchInfoEvent extends NearEvent
{
	private Vector<BranchInfo> branchInfos;
	
	public QuerySpecCityBranchInfoEvent(Vector<BranchInfo> branchInfos) 
	{
		super(NearEvent.CLIENT_EVENT_QUERY_SPEC_CITY_BRANCH_INFO_FINISH);
		this.branchInfos = branchInfos;	
	}

	public Vector<BranchInfo> getBranchInfos() 
	{
		return branchInfos;
	}

}
