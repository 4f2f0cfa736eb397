/*
 * Event with no fields, typed USER_INFO_STATUS_UPDATE_EVENT, for a user information update.
 */
package com.lorvirel.app.main.login.event;

/** 用户信息更新 事件 */
public class UserInfoUpdateEvent extends LoginEvent{

	public UserInfoUpdateEvent() {
		super(USER_INFO_STATUS_UPDATE_EVENT);
	}

}
