/*
 * Nearby-family result with code 7005, carrying the Vector of HospitalInfo for a branch, read
 * through getHospitalInfos.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.HospitalInfo;

import java.util.Vector;

public class QuerySpecBranchHospitalEvent extends NearEvent {

	private Vector<HospitalInfo> hospitalInfo;
	
	public QuerySpecBranchHospitalEvent(Vector<HospitalInfo> hospitalInfo) {
		super(NearEvent.CLIENT_EVENT_QUERY_SPEC_BRANCH_HOSPITAL_FINISH);
		this.hospitalInfo = hospitalInfo;
	}
	public Vector<HospitalInfo> getHospitalInfos() {
		return hospitalInfo;
	}
}
