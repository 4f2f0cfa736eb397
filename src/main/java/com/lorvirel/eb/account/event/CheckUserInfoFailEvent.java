/*
 * Account event that keeps the failure text in the message field it inherits, readable through
 * getMessage.
 */
package com.lorvirel.eb.account.event;

/**
 * 五项身份信息核对失败(3012)
 */
public class CheckUserInfoFailEvent extends AccountEvent {

	public CheckUserInfoFailEvent(String message) {
		super(CLIENT_EVENT_CHECK_USER_INFO_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
