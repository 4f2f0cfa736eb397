/*
 * Built with CLIENT_EVENT_USER_EXISTS and no arguments; userId stays null until setUserId is
 * called after construction.
 */
package com.lorvirel.app.main.account.event;

/** 手机号已注册 事件 */
public class UserExistsEvent extends AccountEvent {
	private String userId;

	public UserExistsEvent() {
		super(AccountEvent.CLIENT_EVENT_USER_EXISTS);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
