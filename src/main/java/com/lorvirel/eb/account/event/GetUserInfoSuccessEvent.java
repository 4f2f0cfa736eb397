/*
 * Account event that holds the User it was built with. getUser returns that same reference, which
 * may be null.
 */
package com.lorvirel.eb.account.event;

import com.lorvirel.eb.account.entity.User;

/**
 * 取用户信息成功(3013), 带用户
 */
public class GetUserInfoSuccessEvent extends AccountEvent {

	private User user;

	public GetUserInfoSuccessEvent(User user) {
		super(CLIENT_EVENT_GET_USER_INFO_SUCCESS);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
