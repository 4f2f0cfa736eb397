/*
 * Declares the order module's three queries, for the order list, order detail and server time,
 * none of which returns a value to the caller.
 */
package com.lorvirel.eb.order.op;

public interface OrderOpInterface {
	/**
	 * 查询订单列表
	 */
	public void OrderListQuery(String userId,String orderDateStart,String orderDateEnd,String orderStatus);
	/**
	 * 查询订单详细信息
	 * @param orderNo订单号
	 * @param userId用户ID
	 */
	public void OrderInfoQuery(String orderNo,String userId);


    public void ServerTimeQuery();

}
