/*
 * Account event that keeps the saved User as given, without copying it, for receivers to read
 * through getUser.
 */
package com.lorvirel.eb.account.event;

import com.lorvirel.eb.account.entity.User;

/**
 * 保存用户信息成功(3015)
 */
public class SaveUserInfoSuccessEvent extends AccountEvent {

	private User user;

	public SaveUserInfoSuccessEvent(User user) {
		super(CLIENT_EVENT_SAVE_USER_INFO_SUCCESS);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
