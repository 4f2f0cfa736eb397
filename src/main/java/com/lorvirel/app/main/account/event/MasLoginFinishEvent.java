/*
 * Passes CLIENT_EVENT_MAS_LOGIN_FINISH to AccountEvent and records the user with the isOk flag and
 * message; the user may be null, as nothing here checks it.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.User;

/** 获取内勤登录信息完成 事件 */
public class MasLoginFinishEvent extends AccountEvent {
	private User user;

	public MasLoginFinishEvent(User user, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_MAS_LOGIN_FINISH);
		this.user = user;
		this.isOk = isOk;
		this.message = message;
	}

	public User getUser() {
		return user;
	}
}
