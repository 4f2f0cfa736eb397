/*
 * Account event that carries the failure text in the inherited message field, read back through
 * getMessage.
 */
package com.lorvirel.eb.account.event;

/**
 * 取用户信息失败(3014)
 */
public class GetUserInfoFailEvent extends AccountEvent {

	public GetUserInfoFailEvent(String message) {
		super(CLIENT_EVENT_GET_USER_INFO_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
