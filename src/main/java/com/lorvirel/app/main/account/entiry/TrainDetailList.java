/*
 * Serializable record of one training entry: four Strings with plain getters and setters and no
 * parsing, so pushTime keeps whatever format it was set in.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 培训明细
public class TrainDetailList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pushTime;	//推送时间
	private String bizNo;	//业务号
	private String bizType;	//业务类型
	private String status;	//状态

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getBizNo() {
		return bizNo;
	}

	public void setBizNo(String bizNo) {
		this.bizNo = bizNo;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
