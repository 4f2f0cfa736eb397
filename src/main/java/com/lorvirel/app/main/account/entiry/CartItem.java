/*
 * Describes one shopping-cart record: ids, business type and key, codes, an exact decimal amount,
 * status flags, a count, a description and a nested ItemDetail. The only constructor sets all
 * thirteen fields at once. Plain getters and setters then expose each field without any checks.
 */
package com.lorvirel.app.main.account.entiry;

import java.math.BigDecimal;

public class CartItem {
	
	private String itemId;               // 购物车记录ID

	private String bizType;              // 购物车业务类型

	private String bizPk;                // 业务pk

	private String userId;

	private String programmeCode;        // 方案码

	private String combinationCode;      // 组合码

	/**
	 * BigDecimal keeps the amount exact. BigDecimal.equals also compares scale, so 1.0 and 1.00
	 * differ; compareTo treats them as equal.
	 */
	private BigDecimal itemAmount;       // 购物项金额

	private String itemOrderStatus;

	private String publicAccountId;

	/**
	 * Kept as a string rather than a boolean, so callers must compare against the text the data
	 * source uses.
	 */
	private String isInCart;

	/**
	 * Boxed Integer, so it may be null; unboxing a null count into an int throws
	 * NullPointerException.
	 */
	private Integer count;

	private String itemDesc;

	private ItemDetail itemDetail;

	/**
	 * Thirteen positional arguments, many of them strings, so a swapped argument compiles
	 * unnoticed. The given ItemDetail reference is stored as is.
	 */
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

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getBizPk() {
		return bizPk;
	}

	public void setBizPk(String bizPk) {
		this.bizPk = bizPk;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProgrammeCode() {
		return programmeCode;
	}

	public void setProgrammeCode(String programmeCode) {
		this.programmeCode = programmeCode;
	}

	public String getCombinationCode() {
		return combinationCode;
	}

	public void setCombinationCode(String combinationCode) {
		this.combinationCode = combinationCode;
	}

	public BigDecimal getItemAmount() {
		return itemAmount;
	}

	public void setItemAmount(BigDecimal itemAmount) {
		this.itemAmount = itemAmount;
	}

	public String getItemOrderStatus() {
		return itemOrderStatus;
	}

	public void setItemOrderStatus(String itemOrderStatus) {
		this.itemOrderStatus = itemOrderStatus;
	}

	public String getPublicAccountId() {
		return publicAccountId;
	}

	public void setPublicAccountId(String publicAccountId) {
		this.publicAccountId = publicAccountId;
	}

	public String getIsInCart() {
		return isInCart;
	}

	public void setIsInCart(String isInCart) {
		this.isInCart = isInCart;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	/**
	 * Returns the stored ItemDetail reference itself, so changes made through it show up in this
	 * item.
	 */
	public ItemDetail getItemDetail() {
		return itemDetail;
	}

	public void setItemDetail(ItemDetail itemDetail) {
		this.itemDetail = itemDetail;
	}

}
