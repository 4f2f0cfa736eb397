/*
 * Uses the CLIENT_EVENT_PASS_RESET_FAIL code and returns the constructor's text from the inherited
 * message field through getMessage.
 */
package com.lorvirel.app.main.account.event;

/** 重置密码失败 事件 */
public class PasswordResetFailEvent extends AccountEvent {

	public PasswordResetFailEvent(String message) {
		super(AccountEvent.CLIENT_EVENT_PASS_RESET_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
