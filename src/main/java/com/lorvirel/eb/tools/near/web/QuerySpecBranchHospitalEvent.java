/*
 * Result event for the hospital query of one branch, typed
 * CLIENT_EVENT_QUERY_SPEC_BRANCH_HOSPITAL_FINISH. getHospitalInfos returns the stored Vector
 * itself, so changes made through it reach every holder.
 */
package com.lorvirel.eb.tools.near.web;

import com.lorvirel.eb.tools.near.HospitalInfo;

import java.util.Vector;

public class QuerySpecBranchHospitalEvent extends NearEvent
{
	private Vector<HospitalInfo> hospitalInfo;
	
	public QuerySpecBranchHospitalEvent(Vector<HospitalInfo> hospitalInfo) 
	{
		super(NearEvent.CLIENT_EVENT_QUERY_SPEC_BRANCH_HOSPITAL_FINISH);
		this.hospitalInfo = hospitalInfo;
	}

	public Vector<HospitalInfo> getHospitalInfos() 
	{
		return hospitalInfo;
	}

}
