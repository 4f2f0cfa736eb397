package com.lorvirel.eb.policy.event;

import com.lorvirel.eb.policy.entity.Policy;

import java.util.Vector;

/**
 * Carries the Vector of Policy from the all-policies query, tagged with event type 2003. The
 * vector is stored by reference, not copied.
 */
public class PolicyAllQueryEvent extends PolicyEvent {

	private Vector<Policy> policyList;

	public PolicyAllQueryEvent(Vector<Policy> policyList) {

		super(CLIENT_EVENT_POLICY_ALL_QUERY_FINISH);

		this.policyList = policyList;
	}

	public Vector<Policy> getPolicyList() {
		return policyList;
	}
}
