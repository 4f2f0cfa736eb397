/*
 * Holds a buyer's holdings for one financial product type in four string fields: the type, the
 * total amount joined, accumulated revenue and yesterday's revenue. Each field has a plain getter
 * and setter. Amounts stay as text, so nothing here parses or computes them.
 */
package com.lorvirel.app.main.service.entiry;

/**
 * <p>
 * 购买信息
 * </p>
 * 
 */
public class BuyerInfo {
	/**
	 * 产品类型
	 */
	private String finType;
	/**
	 * 加入总金额
	 */
	private String holdAmount;
	/**
	 * 累计收益
	 */
	private String totalRevenue;
	/**
	 * 昨日收益
	 */
	private String yesterdayRevenue;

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

	/**
	 * 
	 * <p>
	 * 获取理财产品的类型
	 * </p>
	 * 
	 * @return finType
	 */
	public String getFinType() {
		return finType;
	}

	public void setFinType(String finType) {
		this.finType = finType;
	}
}
