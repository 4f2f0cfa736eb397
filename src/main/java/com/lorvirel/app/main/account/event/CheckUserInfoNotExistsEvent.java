/*
 * Sets the CLIENT_EVENT_CHECK_USER_INFO_NOT_EXISTS type code and stores the caller's text in the
 * message field inherited from AccountEvent.
 */
package com.lorvirel.app.main.account.event;

/** 用户信息不存在 事件 */
public class CheckUserInfoNotExistsEvent extends AccountEvent {

	public CheckUserInfoNotExistsEvent(String message) {
		super(AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_NOT_EXISTS);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
