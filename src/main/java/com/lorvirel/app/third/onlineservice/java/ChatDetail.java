/*
 * LitePal model for one chat message. Extending DataSupport lets each record be saved and queried,
 * with its private fields mapped to table columns. Every field is filled through a setter, and the
 * type codes are kept as strings, not numbers.
 */
package com.lorvirel.app.third.onlineservice.java;

import org.litepal.crud.DataSupport;

/**
 * 一条聊天记录（LitePal 存库）。
 * newsType："1" 文字，"2" 图片；sendType："1" 自己发的，"2" 对方发的；
 * userType："1" 客服/未登录，"2" 男，"3" 女；time 为毫秒时间戳。
 */
public class ChatDetail extends DataSupport {

	private String textContent;
	private String newsType;
	/**
	 * Stored as a long because millisecond timestamps exceed the int range.
	 */
	private long time;
	private String sendType;
	private String userId;
	private String userType;

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getNewsType() {
		return newsType;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

}
