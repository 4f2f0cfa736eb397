/*
 * Passes LOGIN_FINISH_EVENT to LoginEvent, keeps the user here and puts isOk and message into
 * inherited fields.
 */
package com.lorvirel.app.main.login.event;

import com.lorvirel.app.main.account.entiry.User;

/** 登录完成 事件 */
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
