/*
 * Account event that carries the passed-in failure text through the inherited message field and
 * getMessage.
 */
package com.lorvirel.eb.account.event;

/**
 * 修改密码失败(3010)
 */
public class UpdateUserPasswordFailEvent extends AccountEvent {

	public UpdateUserPasswordFailEvent(String message) {
		super(CLIENT_EVENT_UPDATE_USER_PASSWORD_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
