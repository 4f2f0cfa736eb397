/*
 * Account event that sets the inherited isOk and message fields and keeps the User reference it
 * was given, which may be null.
 */
package com.lorvirel.eb.account.event;

import com.lorvirel.eb.account.entity.User;

/**
 * 取登录信息结束(3020): isOk 为结果, message 为服务器的提示, 成功时带完整的用户信息
 */
public class MasLoginFinishEvent extends AccountEvent {

	private User user;

	public MasLoginFinishEvent(User user, boolean isOk, String message) {
		super(CLIENT_EVENT_MAS_LOGIN_FINISH);
		this.user = user;
		this.isOk = isOk;
		this.message = message;
	}

	public User getUser() {
		return user;
	}
}
