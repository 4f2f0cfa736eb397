/*
 * Account event that stores the reset failure text in the inherited message field, returned by
 * getMessage.
 */
package com.lorvirel.eb.account.event;

/**
 * 重置密码失败(3008)
 */
public class PasswordResetFailEvent extends AccountEvent {

	public PasswordResetFailEvent(String message) {
		super(CLIENT_EVENT_PASS_RESET_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
