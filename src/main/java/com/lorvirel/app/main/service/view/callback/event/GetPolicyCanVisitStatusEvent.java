/*
 * Carries the outcome of the can-visit status request to listeners: the inherited success flag and
 * message, plus the list of policies the handler parsed, which may be null.
 */
package com.lorvirel.app.main.service.view.callback.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.main.service.entiry.PolicyDetailVisit;

import java.util.ArrayList;

public class GetPolicyCanVisitStatusEvent extends AccountEvent{
    public ArrayList<PolicyDetailVisit> policies;
    public GetPolicyCanVisitStatusEvent(boolean isOk, String message, ArrayList<PolicyDetailVisit> policies) {
        super(AccountEvent.ACCOUNT_EVENT_GET_POLICY_CAN_VISITSTATUS_FINISH);
        this.policies = policies;
        this.isOk = isOk;
        this.message = message;
    }
}
