/*
 * LOGIN_SUCCESS event that hands the logged-in User to listeners through getUser.
 */
package com.lorvirel.eb.login.event;

import com.lorvirel.eb.account.entity.User;

/**
 * 登录成功(4503), 带用户
 */
public class LoginSuccessEvent extends LoginEvent {

	private User user;

	public LoginSuccessEvent(User user) {
		super(LOGIN_SUCCESS);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
