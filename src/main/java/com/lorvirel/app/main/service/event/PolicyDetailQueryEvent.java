/*
 * Reports a policy detail query. As PolicyDetailQueryHandler builds it, error holds 0 with the
 * parsed PolicyDetail on success, or -1 with a null detail on any failure.
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.main.service.entiry.PolicyDetail;

public class PolicyDetailQueryEvent extends CustomerMgEvent{

	private PolicyDetail	policyDetail = null;
	
	public int				error;

	public PolicyDetailQueryEvent(int error,PolicyDetail policyDetail) {
		super(POLICY_DETAIL_QUERY_FINISH);
		this.error			= error;
		setPolicyDetail(policyDetail);
	}

	public void setPolicyDetail(PolicyDetail policyDetail) {
		this.policyDetail = policyDetail;
	}

	public PolicyDetail getPolicyDetail() {
		return policyDetail;
	}
}
