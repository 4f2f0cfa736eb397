/*
 * Sets the CLIENT_EVENT_GET_USER_INFO_SUCCESS code and carries only a user; isOk and message are
 * never set by this class.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.User;

/** 获取用户信息成功 事件 */
public class GetUserInfoSuccessEvent extends AccountEvent {
	private User user;

	public GetUserInfoSuccessEvent(User user) {
		super(AccountEvent.CLIENT_EVENT_GET_USER_INFO_SUCCESS);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
