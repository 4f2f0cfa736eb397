/*
 * Base for the customer-management events, storing the chosen type code through
 * ActionEvent.setEventType.
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.common.event.ActionEvent;

public class CustomerMgEvent extends ActionEvent {
	/**
	 * Codes run consecutively from 3072 to 3077, apart from the 1003 to 1010 range used by
	 * ProductEvent, so the two families do not share a code.
	 */
	public static final int GET_STAFF_INFO_BY_EMPNO_FINISH	= 3072;
	public static final int CHECK_BIND_STATUS_FINISH		= 3073;
	public static final int BIND_STAFF_INFO_FINISH			= 3074;
	public static final int POLICY_DETAIL_QUERY_FINISH		= 3075;
	public static final int QUERY_STAFF_INFO_FINISH			= 3076;
	public static final int BIND_AGENT_INFO_FINISH			= 3077;
	
	public CustomerMgEvent(int event_type) {
		setEventType(event_type);
	}
}
