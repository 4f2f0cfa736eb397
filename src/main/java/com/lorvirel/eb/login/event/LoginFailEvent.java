/*
 * LOGIN_FAIL event that stores the failure text in the inherited message field and exposes it
 * through getMessage.
 */
package com.lorvirel.eb.login.event;

/**
 * 登录失败(4504)
 */
public class LoginFailEvent extends LoginEvent {

	public LoginFailEvent(String message) {
		super(LOGIN_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
