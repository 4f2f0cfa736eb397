/*
 * Base type for order results, defining type codes 5003 to 5009. Subclasses hand one of them to
 * the constructor, which stores it via setEventType.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.common.event.ActionEvent;

public class OrderEvent extends ActionEvent {

	public static final int CLIENT_EVENT_ORDER_LIST_QUERY_FINISH = 5003;

	public static final int CLIENT_EVENT_ORDER_INFO_QUERY_FINISH = 5004;

	public static final int CLIENT_EVENT_SERVER_TIME_QUERY_FINISH = 5005;
	
	public static final int CLIENT_EVENT_GET_ORDER_INFO_BY_ID_QUERY_FINISH = 5006;

	public static final int CLIENT_EVENT_QUERY_MANUALITEM_LIST_FINISH = 5007;
	
	public static final int CLIENT_EVENT_QUERY_UNFINISH_ORDER_FINISH =5008;
	
	public static final int CLIENT_EVENT_GOTO_CASH_FINISH =5009;


	/**
	 * The constructor takes any int; nothing here checks that the code is one of the constants
	 * above.
	 */
	public OrderEvent(int eventType) {
		setEventType(eventType);
	}

}
