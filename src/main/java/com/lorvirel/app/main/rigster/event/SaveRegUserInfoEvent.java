/*
 * Register event that carries the User object once the registration info has been saved.
 */
package com.lorvirel.app.main.rigster.event;

import com.lorvirel.app.main.account.entiry.User;

/** 保存注册信息成功 事件 */
public class SaveRegUserInfoEvent extends RegisterEvent {
	private User user;

	public SaveRegUserInfoEvent(User user) {
		super(RegisterEvent.REG_SAVE_USER_INFO_SUCCESS);
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
