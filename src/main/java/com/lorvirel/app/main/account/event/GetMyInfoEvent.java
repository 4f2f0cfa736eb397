/*
 * Tagged CLIENT_EVENT_GET_MY_INFO_FINISH; keeps the user locally, while isOk and message go into
 * the fields it inherits from AccountEvent.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.User;

/** 获取我的信息完成 事件 */
public class GetMyInfoEvent extends AccountEvent {
	private User user;

	public GetMyInfoEvent(User user, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_MY_INFO_FINISH);
		this.user = user;
		this.isOk = isOk;
		this.message = message;
	}

	public User getUser() {
		return user;
	}
}
