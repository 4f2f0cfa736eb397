/*
 * Order-family result wrapping one OrderInfo, which is set once in the constructor and read
 * through getOrderInfo.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.OrderInfo;

public class OrderInfoQueryEvent extends OrderEvent {

	private OrderInfo orderInfo;

	public OrderInfoQueryEvent(OrderInfo orderInfo) {
		super(OrderEvent.CLIENT_EVENT_ORDER_INFO_QUERY_FINISH);
		this.orderInfo = orderInfo;
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

}
