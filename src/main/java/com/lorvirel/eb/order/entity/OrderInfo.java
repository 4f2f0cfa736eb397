/*
 * Order-package order; the constructor takes this package's CartItem and forwards every value
 * unchanged to the account OrderInfo.
 */
package com.lorvirel.eb.order.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单详情, 即 app 的 OrderInfo
 */
public class OrderInfo extends com.lorvirel.app.main.account.entiry.OrderInfo {

	public OrderInfo(String orderId, BigDecimal orderAmount, String orderStatus, String orderStatusDesc, Date created, Date completion, String dFlag, String orderDesc, CartItem cartItem) {
		super(orderId, orderAmount, orderStatus, orderStatusDesc, created, completion, dFlag, orderDesc, cartItem);
	}
}
