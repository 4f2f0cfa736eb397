package com.lorvirel.eb.order.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按月的订单状态: 待付款数和已完成数
 */
public class OrderStatusInfoByMouth implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date selectDate; // 所在月份的日期
	private String waitStatus; // 待付款的数量
	private String sucesStatus; // 已完成的数量

	public Date getSelectDate() {
		return selectDate;
	}

	public void setSelectDate(Date selectDate) {
		this.selectDate = selectDate;
	}

	public String getWaitStatus() {
		return waitStatus;
	}

	public void setWaitStatus(String waitStatus) {
		this.waitStatus = waitStatus;
	}

	public String getSucesStatus() {
		return sucesStatus;
	}

	public void setSucesStatus(String sucesStatus) {
		this.sucesStatus = sucesStatus;
	}

	/**
	 * 月份文字, 如 2015年03月
	 */
	public String getMonth() {
		return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(selectDate);
	}
}
