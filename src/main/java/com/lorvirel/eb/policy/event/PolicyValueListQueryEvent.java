package com.lorvirel.eb.policy.event;

import com.lorvirel.eb.policy.entity.PolicyValue;

import java.util.Vector;

/**
 * Carries the Vector of PolicyValue rows from the value-list query, tagged with event type 2006.
 * The vector is stored by reference, not copied.
 */
public class PolicyValueListQueryEvent extends PolicyEvent {

    private Vector<PolicyValue> policyValueList;

    public PolicyValueListQueryEvent(Vector<PolicyValue> policyValueList) {
        super(CLIENT_EVENT_POLICY_VALUE_LIST_QUERY_FINISH);
        this.policyValueList = policyValueList;
    }

    public Vector<PolicyValue> getPolicyValueList() {
        return policyValueList;
    }
}
