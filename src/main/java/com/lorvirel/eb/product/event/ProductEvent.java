/*
 * Base for the product module's events. Each subclass passes one type code below to this
 * constructor, which stores it through setEventType inherited from ActionEvent. Receivers can then
 * tell events apart by that code.
 */
package com.lorvirel.eb.product.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class ProductEvent extends ActionEvent {
	
	/**
	 * The codes here run from 1003 to 1010. Each new code needs its own value, so events stay
	 * distinguishable by type.
	 */
	public final static int CLIENT_EVENT_PRODUCT_UPDATE_FINISH = 1003;
	public final static int CLIENT_EVENT_PRODUCT_UPDATE_INFO_SHOW = 1004;
	public final static int CLIENT_EVENT_LOCAL_PRODUCT_LIST_COMMIT_FINISH = 1005;
	public final static int CLIENT_EVENT_GET_PRODUCT_STREAM_FINISH = 1006;
	public final static int CLIENT_EVENT_PRODUCT_SEND_DATA_TO_SERVER_FINISH = 1007;
	public final static int CLIENT_EVENT_GET_MY_MONEY_LIST = 1008;
	public final static int CLIENT_EVENT_GET_REVENUE_INFO = 1009;
	public final static int CLIENT_EVENT_GET_MY_INTEGRAL = 1010;
	
	public ProductEvent(int type) {
		setEventType(type);
	}

}
