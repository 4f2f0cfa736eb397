/*
 * Tagged CLIENT_EVENT_SAVE_USER_INFO_SUCCESS and holding just the saved user; the inherited isOk
 * and message fields are left untouched here.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.User;

/** 保存用户信息成功 事件 */
public class SaveUserInfoSuccessEvent extends AccountEvent {
	private User user;

	public SaveUserInfoSuccessEvent(User user) {
		super(AccountEvent.CLIENT_EVENT_SAVE_USER_INFO_SUCCESS);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
