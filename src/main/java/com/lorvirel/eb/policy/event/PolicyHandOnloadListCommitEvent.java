package com.lorvirel.eb.policy.event;

/**
 * Carries the string flag from the hand onload list commit, tagged with event type 2013.
 */
public class PolicyHandOnloadListCommitEvent extends PolicyEvent {
    private String flag;

    public PolicyHandOnloadListCommitEvent(String flag) {
        super(CLIENT_EVENT_POLICY_HAND_ONLOAD_LIST_COMMIT_FINISH);
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
