package com.lorvirel.eb.policy.event;

/**
 * Carries the string flag from the check-added-policy-by-user-id step, tagged with event type
 * 2014.
 */
public class CheckAddedPolcyByUserIdEvent extends PolicyEvent {

    private String flag;
    public CheckAddedPolcyByUserIdEvent(String flag) {
        super(CLIENT_EVENT_CHECK_ADDED_POLICY_BY_USER_ID_FINISH);
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

}
