package com.lorvirel.eb.policy.event;

/**
 * Carries an int level as the result of the accidental-value query, tagged with event type 2007.
 */
public class PolicyAccidentalValueQueryEvent extends PolicyEvent {

    private int level;

    public PolicyAccidentalValueQueryEvent(int level) {
        super(CLIENT_EVENT_POLICY_ACCIDENTAL_VALUE_QUERY_FINISH);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

}
