/*
 * Base event for order results: each subclass passes one of the type codes below, numbered from
 * 5000, and the constructor stores it through setEventType.
 */
package com.lorvirel.eb.order.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class OrderEvent extends ActionEvent {
	/**
	 * eventType 从5000开始编号
	 */
	public static final int CLIENT_EVENT_ORDER_LIST_QUERY_FINISH = 5000 + 3; // 查询订单列表完成
	public static final int CLIENT_EVENT_ORDER_INFO_QUERY_FINISH = 5000 + 4; // 查询订单详细信息完成
	public static final int CLIENT_EVENT_SERVER_TIME_QUERY_FINISH = 5000 + 5; // 查询服务器时间完成

	public OrderEvent(int Type) {
		setEventType(Type);
	}
}
