package com.lorvirel.eb.order.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单条目
 */
public class CartItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String itemId; // 条目主键
	private String bizType; // 业务类型编码
	private String bizPk; // 前台业务主键
	private String userId; // 用户id
	private String programmeCode; // 活动代码
	private String combinationCode; // 活动组合代码
	private BigDecimal itemAmount; // 订单条目总金额
	private String itemOrderStatus; // 订单状态
	private String publicAccountId; // 公众账号
	private String isInCart; // 是否含有购物车
	private Integer count; // 数量
	private String itemDesc; // 条目描述
	private ItemDetail itemDetail; // 条目详情

	public CartItem(String itemId, String bizType, String bizPk, String userId, String programmeCode, String combinationCode, BigDecimal itemAmount, String itemOrderStatus, String publicAccountId, String isInCart, Integer count, String itemDesc, ItemDetail itemDetail) {
		this.itemId = itemId;
		this.bizType = bizType;
		this.bizPk = bizPk;
		this.userId = userId;
		this.programmeCode = programmeCode;
		this.combinationCode = combinationCode;
		this.itemAmount = itemAmount;
		this.itemOrderStatus = itemOrderStatus;
		this.publicAccountId = publicAccountId;
		this.isInCart = isInCart;
		this.count = count;
		this.itemDesc = itemDesc;
		this.itemDetail = itemDetail;
	}

	public String getItemId() {
		return itemId;
	}

	public String getBizType() {
		return bizType;
	}

	public String getBizPk() {
		return bizPk;
	}

	public String getUserId() {
		return userId;
	}

	public String getProgrammeCode() {
		return programmeCode;
	}

	public String getCombinationCode() {
		return combinationCode;
	}

	public BigDecimal getItemAmount() {
		return itemAmount;
	}

	public String getItemOrderStatus() {
		return itemOrderStatus;
	}

	public String getPublicAccountId() {
		return publicAccountId;
	}

	public String getIsInCart() {
		return isInCart;
	}

	public Integer getCount() {
		return count;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public ItemDetail getItemDetail() {
		return itemDetail;
	}

}
