/*
 * Sets the CLIENT_EVENT_UPDATE_USER_PASSWORD_FAIL code and keeps the caller's text in the message
 * field inherited from AccountEvent.
 */
package com.lorvirel.app.main.account.event;

/** 修改登录密码失败 事件 */
public class UpdateUserPasswordFailEvent extends AccountEvent {

	public UpdateUserPasswordFailEvent(String message) {
		super(AccountEvent.CLIENT_EVENT_UPDATE_USER_PASSWORD_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
