/*
 * Serializable monthly status record holding a chosen Date plus pending and completed status
 * strings. getMonth turns the date into a year-and-month label.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderStatusInfoByMouth implements Serializable {
	/**
	 * 实体类：按月的订单状态 待完成 已完成
	 */

	private static final long serialVersionUID = 3017205003546542924L;

	private Date selectDate; // 选择的时间 
	private String waitStatus; // 待完成的状态
	private String sucesStatus; // 已完成的状态
	
	public OrderStatusInfoByMouth() {
		super();
	}
	public OrderStatusInfoByMouth( Date selectDate, String waitStatus,
			String sucesStatus) {
		super();
		this.selectDate = selectDate;
		this.waitStatus = waitStatus;
		this.sucesStatus = sucesStatus;
	}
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
	 * Formats selectDate with the pattern yyyy年MM月, so MM pads the month to two digits, giving 03
	 * for the third month; a null selectDate makes format throw. A new formatter per call avoids
	 * sharing a SimpleDateFormat, which is not thread-safe, and it uses the default time zone.
	 */
	public String getMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(selectDate);
	}
}
