/*
 * Nearby-family result with code 7003, holding the Vector of BranchInfo for one specified city;
 * getBranchInfos returns that same Vector.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.BranchInfo;

import java.util.Vector;

public class QuerySpecCityBranchInfoEvent extends NearEvent {

	private Vector<BranchInfo> branchInfos;
	
	public QuerySpecCityBranchInfoEvent(Vector<BranchInfo> branchInfos) {
		super(NearEvent.CLIENT_EVENT_QUERY_SPEC_CITY_BRANCH_INFO_FINISH);
		this.branchInfos = branchInfos;
	}
	public Vector<BranchInfo> getBranchInfos() {
		return branchInfos;
	}
}
