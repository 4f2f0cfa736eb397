/*
 * Nearby-family result with code 7004, carrying the Vector of BranchInfo entries for nearby
 * cities, read through getBranchInfos.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.BranchInfo;

import java.util.Vector;

public class QueryNearCityBranchInfoEvent extends NearEvent {

	private Vector<BranchInfo> branchInfos;
	
	public QueryNearCityBranchInfoEvent(Vector<BranchInfo> branchInfos) {
		super(NearEvent.CLIENT_EVENT_QUERY_NEAR_CITY_BRANCH_INFO_FINISH);
		this.branchInfos = branchInfos;
	}
	public Vector<BranchInfo> getBranchInfos() {
		return branchInfos;
	}
}
