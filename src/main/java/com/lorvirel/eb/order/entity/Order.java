package com.lorvirel.eb.order.entity;

import java.io.Serializable;

/**
 * 订单列表里的一条订单
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderStatusDesc; // 订单状态描述
	private String orderDesc; // 订单描述
	private int orderStatus; // 订单状态
	private String createdTime; // 订单创建日期 yyyy-MM-dd
	private String createdDateAndTime; // 订单创建的具体时间
	private float orderAmount; // 订单总金额
	private String orderId; // 订单号
	private String payPath; // 支付链接

	public Order(String orderStatusDesc, String orderDesc, int orderStatus, String createdTime, String createdDateAndTime, float orderAmount, String orderId, String payPath) {
		this.orderStatusDesc = orderStatusDesc;
		this.orderDesc = orderDesc;
		this.orderStatus = orderStatus;
		this.createdTime = createdTime;
		this.createdDateAndTime = createdDateAndTime;
		this.orderAmount = orderAmount;
		this.orderId = orderId;
		this.payPath = payPath;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getCreatedDateAndTime() {
		return createdDateAndTime;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayPath() {
		return payPath;
	}

}
