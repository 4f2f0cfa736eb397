/*
 * Serializable record of one message, every field a String with a plain getter and setter and no
 * parsing, so values such as the time keep whatever form they were set in.
 */
package com.lorvirel.app.main.account.entiry;

import java.io.Serializable;

// 新人班消息
public class PeopleMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pkSerial;	//消息流水号
	/**
	 * The read flag is a String, not a boolean, so whoever reads it compares the text.
	 */
	private String isWatch;	//是否已读
	private String content;	//标题
	private String contentDetail;	//内容
	private String messageType;	//消息类型
	private String time;	//时间

	public String getPkSerial() {
		return pkSerial;
	}

	public void setPkSerial(String pkSerial) {
		this.pkSerial = pkSerial;
	}

	public String getIsWatch() {
		return isWatch;
	}

	public void setIsWatch(String isWatch) {
		this.isWatch = isWatch;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentDetail() {
		return contentDetail;
	}

	public void setContentDetail(String contentDetail) {
		this.contentDetail = contentDetail;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
