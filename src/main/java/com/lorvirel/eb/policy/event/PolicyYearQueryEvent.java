package com.lorvirel.eb.policy.event;

import com.lorvirel.eb.policy.entity.Policy;

import java.util.Vector;

/**
 * Carries the Vector of Policy from a year query together with the int year it was made for,
 * tagged with event type 2004. The list is stored by reference.
 */
public class PolicyYearQueryEvent extends PolicyEvent {

	private Vector<Policy> policyList;

	private int year;

	public PolicyYearQueryEvent(Vector<Policy> policyList, int year) {

		super(CLIENT_EVENT_POLICY_YEAR_QUERY_FINISH);

		this.policyList = policyList;

		this.year = year;
	}

	public Vector<Policy> getPolicyList() {
		return policyList;
	}

	public int getYear() {
		return year;
	}
}
