/*
 * Order summary with an id, a BigDecimal total, string status and description, creation and
 * completion Dates, a deletion flag and one CartItem. The only constructor takes all nine values,
 * so no empty instance can be made, and setters then replace single fields. Getters hand back the
 * stored objects themselves. Because Date is mutable, changing a returned Date also changes this
 * order's time.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** 
 * @ClassName: OrderInfo 
 * @Description: 订单信息
 */

public class OrderInfo implements Serializable{
	//订单id	
	private String orderId;
	
	//订单总额
	private BigDecimal orderAmount;

	/**
	 * BigDecimal keeps the amount's exact decimal digits and scale as given, so 10.5 and 10.50 are
	 * equal by compareTo but not by equals.
	 */
	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	//订单状态
	private String orderStatus;
	//订单状态描述
	private String orderStatusDesc;
	//创建时间
	private Date createdTime;
	//完成时间
	private Date completionTime;
	
	// 删除标记
	private String dFlag;
	//订单描述
	private String orderDesc;
	
	//订单项类
	private CartItem cartItem;

	
	public OrderInfo(String orderId, BigDecimal orderAmount, String orderStatus, String orderStatusDesc,
			Date createdTime, Date completionTime, String dFlag, String orderDesc, CartItem cartItem) {
		super();
		this.orderId = orderId;
		this.orderAmount = orderAmount;
		this.orderStatus = orderStatus;
		this.orderStatusDesc = orderStatusDesc;
		this.createdTime = createdTime;
		this.completionTime = completionTime;
		this.dFlag = dFlag;
		this.orderDesc = orderDesc;
		this.cartItem = cartItem;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	public Date getCompletionTime() {
		return completionTime;
	}

	public void setCompletionTime(Date completionTime) {
		this.completionTime = completionTime;
	}

	/**
	 * The accessor names use the field name dFlag as it stands, giving getdFlag and setdFlag
	 * rather than a capitalised form.
	 */
	public String getdFlag() {
		return dFlag;
	}

	public void setdFlag(String dFlag) {
		this.dFlag = dFlag;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public CartItem getCartItem() {
		return cartItem;
	}

	public void setCartItem(CartItem cartItem) {
		this.cartItem = cartItem;
	}

}
