/*
 * Event for a successful order list query; it keeps the given Vector of Order by reference, under
 * the CLIENT_EVENT_ORDER_LIST_QUERY_FINISH type code.
 */
package com.lorvirel.eb.order.event;

import com.lorvirel.app.main.account.entiry.Order;

import java.util.Vector;

public class OrderListQueryEvent extends OrderEvent {
	private Vector<Order> orderList;
	public OrderListQueryEvent(Vector<Order> list) {
		super(CLIENT_EVENT_ORDER_LIST_QUERY_FINISH);
		this.orderList=list;
	}
	public Vector<Order> getOrderList() {
		return orderList;
	}
}
