package com.lorvirel.eb.order.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单详情
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId; // 订单号
	private BigDecimal orderAmount; // 订单总金额
	private String orderStatus; // 订单状态
	private String orderStatusDesc; // 订单状态描述
	private Date created; // 创建日期
	private Date completion; // 完成日期
	private String dFlag; // 删除标识
	private String orderDesc; // 订单描述
	private CartItem cartItem; // 订单条目

	public OrderInfo(String orderId, BigDecimal orderAmount, String orderStatus, String orderStatusDesc, Date created, Date completion, String dFlag, String orderDesc, CartItem cartItem) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
		this.orderStatus = orderStatus;
		this.orderStatusDesc = orderStatusDesc;
		this.created = created;
		this.completion = completion;
		this.dFlag = dFlag;
		this.orderDesc = orderDesc;
		this.cartItem = cartItem;
	}

	public String getOrderId() {
		return orderId;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public Date getCreated() {
		return created;
	}

	public Date getCompletion() {
		return completion;
	}

	public String getDFlag() {
		return dFlag;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public CartItem getCartItem() {
		return cartItem;
	}

}
