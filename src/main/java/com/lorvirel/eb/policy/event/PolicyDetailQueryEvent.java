package com.lorvirel.eb.policy.event;

import com.lorvirel.eb.policy.entity.PolicyDetail;

/**
 * Carries a PolicyDetail together with the policy number it belongs to, tagged with event type
 * 2005. The number is kept as its own field next to the detail object.
 */
public class PolicyDetailQueryEvent extends PolicyEvent {

	private PolicyDetail policyDetail;

	private String policyNo;
	
	public PolicyDetailQueryEvent(PolicyDetail policyDetail, String policyNo) {

		super(CLIENT_EVENT_POLICY_DETAIL_QUERY_FINISH);

		this.policyDetail = policyDetail;
		
		this.policyNo = policyNo;
		
	}

	public PolicyDetail getPolicyDetail() {
		return policyDetail;
	}

	public String getPolicyNo() {
		return policyNo;
	}
}
