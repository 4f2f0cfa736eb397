/*
 * Carries the gateway login result as a LOGIN_FINISH_EVENT, filling the inherited isOk and message
 * fields and keeping the given user for getUser.
 */
package com.lorvirel.eb.login;

import com.lorvirel.eb.account.entity.User;

/**
 * 网关登录结束(4503): isOk 为结果, message 为服务器的提示, 成功时带只有用户编号的用户
 */
public class LoginFinishEvent extends LoginEvent {

	private User user;

	public LoginFinishEvent(User user, boolean isOk, String message) {
		super(LOGIN_FINISH_EVENT);
		this.user = user;
		this.isOk = isOk;
		this.message = message;
	}

	public User getUser() {
		return user;
	}
}
