/*
 * Sets the event-type codes for policy results and the shared base class that stamps one of them
 * onto each result event. Every subclass in this package calls the one constructor with its own
 * fixed constant, then adds its payload fields.
 */
package com.lorvirel.eb.policy.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class PolicyEvent extends ActionEvent {

    /**
     * The codes run from 2003 to 2014 with no gaps. Each result subclass passes exactly one of
     * them, so the event type alone identifies which payload the event carries.
     */
    public static final int CLIENT_EVENT_POLICY_ALL_QUERY_FINISH = 2003;

    public static final int CLIENT_EVENT_POLICY_YEAR_QUERY_FINISH = 2004;

    public static final int CLIENT_EVENT_POLICY_DETAIL_QUERY_FINISH = 2005;

    public static final int CLIENT_EVENT_POLICY_VALUE_LIST_QUERY_FINISH = 2006;

    public static final int CLIENT_EVENT_POLICY_ACCIDENTAL_VALUE_QUERY_FINISH = 2007;

    public static final int CLIENT_EVENT_PRODUCT_RATE_LIST_QUERY_FINISH = 2008;

    public static final int CLIENT_EVENT_POLICY_ONLOAD_USER_INFO_CHECK_FINISH = 2009;

    public static final int CLIENT_EVENT_POLICY_ONLOAD_GET_OTP_FINISH = 2010;

    public static final int CLIENT_EVENT_POLICY_AUTO_ONLOAD_LIST_QUERY_FINISH = 2011;

    public static final int CLIENT_EVENT_POLICY_AUTO_ONLOAD_LIST_COMMIT_FINISH = 2012;

    public static final int CLIENT_EVENT_POLICY_HAND_ONLOAD_LIST_COMMIT_FINISH = 2013;

    public static final int CLIENT_EVENT_CHECK_ADDED_POLICY_BY_USER_ID_FINISH = 2014;

    /**
     * The base class no-arg constructor runs first, then the given code is set through
     * setEventType.
     */
    public PolicyEvent(int eventType) {
		super();
		this.setEventType(eventType);
	}
}
