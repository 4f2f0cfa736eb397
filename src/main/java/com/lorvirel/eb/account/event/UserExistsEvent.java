/*
 * Account event whose userId starts null and is filled in afterwards through setUserId, not
 * through the constructor.
 */
package com.lorvirel.eb.account.event;

/**
 * 手机号已注册(3003), 带该用户的编号
 */
public class UserExistsEvent extends AccountEvent {

	private String userId;

	public UserExistsEvent() {
		super(CLIENT_EVENT_USER_EXISTS);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
