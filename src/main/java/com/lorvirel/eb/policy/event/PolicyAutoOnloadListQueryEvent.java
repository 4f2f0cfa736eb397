package com.lorvirel.eb.policy.event;

import com.lorvirel.eb.policy.entity.Policy;

import java.util.Vector;

/**
 * Carries the Vector of Policy from the auto onload list query, tagged with event type 2011. The
 * vector is stored and returned by reference.
 */
public class PolicyAutoOnloadListQueryEvent extends PolicyEvent {

    private Vector<Policy> policyList;

    public PolicyAutoOnloadListQueryEvent(Vector<Policy> policyList) {
        super(CLIENT_EVENT_POLICY_AUTO_ONLOAD_LIST_QUERY_FINISH);
        this.policyList = policyList;
    }

    public Vector<Policy> getPolicyList() {
        return policyList;
    }
}
