/*
 * Base for product-related events, storing the chosen type code through ActionEvent.setEventType.
 */
package com.lorvirel.app.main.service.event;

import com.lorvirel.app.common.event.ActionEvent;

public class ProductEvent extends ActionEvent {
	/**
	 * Codes 1003 to 1010 are consecutive and sit apart from the 3072 to 3077 CustomerMgEvent
	 * codes, so a type code belongs to one family only; new codes must keep clear of both ranges.
	 */
	public static final int CLIENT_EVENT_PRODUCT_UPDATE_FINISH = 1003;
	public static final int CLIENT_EVENT_PRODUCT_UPDATE_INFO_SHOW = 1004;
	public static final int CLIENT_EVENT_LOCAL_PRODUCT_LIST_COMMIT_FINISH = 1005;
	public static final int CLIENT_EVENT_GET_PRODUCT_STREAM_FINISH = 1006;
	public static final int CLIENT_EVENT_PRODUCT_SEND_DATA_TO_SERVER_FINISH = 1007;
	public static final int CLIENT_EVENT_GET_MY_MONEY_LIST = 1008;
	public static final int CLIENT_EVENT_GET_REVENUE_INFO = 1009;
	public static final int CLIENT_EVENT_GET_MY_INTEGRAL = 1010;

	public ProductEvent(int event_type) {
		setEventType(event_type);
	}
}
