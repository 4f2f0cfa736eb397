/*
 * Order-family result for fetching one order by id; the constructor sets only the order and the
 * isOk flag.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.Order;

public class GetOrderInfoByIdEvent extends OrderEvent {
	public Order order;

	public GetOrderInfoByIdEvent(boolean isOk, Order order) {
		super(OrderEvent.CLIENT_EVENT_GET_ORDER_INFO_BY_ID_QUERY_FINISH);
		this.order = order;
		this.isOk = isOk;
	}

}
