/*
 * Account event that keeps the given text in the inherited message field for getMessage.
 */
package com.lorvirel.eb.account.event;

/**
 * 手机号未注册(3004)
 */
public class UserNotExistsEvent extends AccountEvent {

	public UserNotExistsEvent(String message) {
		super(CLIENT_EVENT_USER_NOT_EXISTS);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
