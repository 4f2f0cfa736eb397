/*
 * Delivers the innovation-visit policy query result under the ACCOUNT_EVENT_GET_innovation type,
 * with the inherited flag and message and a Vector of PolicyDetail that is null when the request
 * failed.
 */
package com.lorvirel.app.main.service.view.callback.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.service.entiry.PolicyDetail;

import java.util.Vector;

public class InnovationVisitPolicyEvent extends AccountEvent {
    public Vector<PolicyDetail> policyDetailList;

    public InnovationVisitPolicyEvent(boolean isOk, String message, Vector<PolicyDetail> policyDetailList) {
        super(AccountEvent.ACCOUNT_EVENT_GET_innovation);
        this.isOk = isOk;
        this.message = message;
        this.policyDetailList = policyDetailList;
    }
}
