/*
 * Order-family result for an order-list query, carrying a Vector of orders with source and status
 * strings, plus the isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.Order;

import java.util.Vector;

public class OrderListQueryEvent extends OrderEvent {

	/**
	 * This field is private and has a getter only, but the getter returns the same Vector instance
	 * the sender passed in.
	 */
	private Vector<Order> orderList;
	public String status;
	public String source;
	
	public OrderListQueryEvent(boolean isOk, String message,
			Vector<Order> orderList,String source,String status) {
		super(OrderEvent.CLIENT_EVENT_ORDER_LIST_QUERY_FINISH);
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
