/*
 * Order-family result for the manual-item list; it is shaped like the order-list result but tagged
 * with code 5007.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.Order;

import java.util.Vector;

public class QueryManualItemListEvent extends OrderEvent{


	/**
	 * This Vector is exposed only through getOrderList, which returns the same instance that was
	 * passed in.
	 */
	private Vector<Order> orderList;
	public String status;
	public String source;
	
	public QueryManualItemListEvent(boolean isOk, String message,
			Vector<Order> orderList,String source,String status) {
		super(OrderEvent.CLIENT_EVENT_QUERY_MANUALITEM_LIST_FINISH);
		this.orderList = orderList;
		this.isOk = isOk;
		this.status =status;
		this.source = source;
		this.message =message;
	}

	public Vector<Order> getOrderList() {
		return orderList;
	}
}
