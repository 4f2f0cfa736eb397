/*
 * Tags itself CLIENT_EVENT_USER_NOT_EXISTS and returns the constructor's text, which is stored in
 * the inherited message field.
 */
package com.lorvirel.app.main.account.event;

/** 手机号未注册 事件 */
public class UserNotExistsEvent extends AccountEvent {

	public UserNotExistsEvent(String message) {
		super(AccountEvent.CLIENT_EVENT_USER_NOT_EXISTS);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
