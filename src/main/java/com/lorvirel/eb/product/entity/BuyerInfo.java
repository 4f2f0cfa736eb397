/*
 * Holds one buyer's settlement figures as strings: total revenue, held amount, yesterday's revenue
 * and a finance type flag. Plain getters and setters read and write them, and nothing here parses
 * or checks the values.
 */
package com.lorvirel.eb.product.entity;

/**
 * 单列（买入人）结算详情
 */
public class BuyerInfo {

	/** 总收益 */
	private String totalRevenue;

	/** 持有份额 */
	private String holdAmount;

	/** 昨日收益 */
	private String yesterdayRevenue;

	/** 理财标识 */
	private String finType;

	public String getYesterdayRevenue() {
		return yesterdayRevenue;
	}

	public void setYesterdayRevenue(String yesterdayRevenue) {
		this.yesterdayRevenue = yesterdayRevenue;
	}

	public String getHoldAmount() {
		return holdAmount;
	}

	public void setHoldAmount(String holdAmount) {
		this.holdAmount = holdAmount;
	}

	public String getTotalRevenue() {
		return totalRevenue;
	}

	public void setTotalRevenue(String totalRevenue) {
		this.totalRevenue = totalRevenue;
	}

	public String getFinType() {
		return finType;
	}

	public void setFinType(String finType) {
		this.finType = finType;
	}

}
