/*
 * Event for a successful order detail query; it carries the parsed OrderInfo under the
 * CLIENT_EVENT_ORDER_INFO_QUERY_FINISH type code.
 */
package com.lorvirel.eb.order.event;

import com.lorvirel.eb.order.entity.OrderInfo;

public class OrderInfoQueryEvent extends OrderEvent {
	//订单信息
	private OrderInfo orderInfo;
	public OrderInfoQueryEvent(OrderInfo OrderInfo) {
		super(CLIENT_EVENT_ORDER_INFO_QUERY_FINISH);
		this.orderInfo=OrderInfo;
	}
	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

}
