/*
 * Serializable record of one attendance check-in entry: three Strings with plain getters and
 * setters, each null until set and kept as given.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 考勤打卡明细
public class DetailList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String address;	//打卡地址
	private String status;	//状态
	private String time;	//打卡时间

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
