/*
 * Carries the outcome of a policy detail query to listeners under the POLICY_DETAIL_QUERY_FINISH
 * event id. PolicyDetailQueryHandler sends error 0 with the parsed PolicyDetail, or -1 with a null
 * detail.
 */
package com.lorvirel.eb.more.querypolicy;

import com.lorvirel.eb.customermanagement.CustomerMgEvent;

public class PolicyDetailQueryEvent extends CustomerMgEvent {
	
	public int error;  // 0 success; -1 failed 
	private PolicyDetail policyDetail = null;
	public PolicyDetailQueryEvent(int error,PolicyDetail policyDetail) {
		super(CustomerMgEvent.POLICY_DETAIL_QUERY_FINISH);
		
		this.error = error;
		this.setPolicyDetail(policyDetail);
		
		
	}
	public PolicyDetail getPolicyDetail() {
		return policyDetail;
	}
	public void setPolicyDetail(PolicyDetail policyDetail) {
		this.policyDetail = policyDetail;
	}

	

}
