/*
 * Account event that stores the given text in the inherited message field and returns it from
 * getMessage.
 */
package com.lorvirel.eb.account.event;

/**
 * 用户没有五项身份信息(3006)
 */
public class CheckUserInfoNotExistsEvent extends AccountEvent {

	public CheckUserInfoNotExistsEvent(String message) {
		super(CLIENT_EVENT_CHECK_USER_INFO_NOT_EXISTS);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
