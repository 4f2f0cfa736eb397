/*
 * Built with the CLIENT_EVENT_GET_HOMEPAGE_INFO_FINISH code; stores the user here, and the isOk
 * flag and message in fields inherited from AccountEvent.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.User;

/** 获取首页信息完成 事件 */
public class GetHomePageInfoEvent extends AccountEvent {
	private User user;

	public GetHomePageInfoEvent(User user, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_GET_HOMEPAGE_INFO_FINISH);
		this.user = user;
		this.isOk = isOk;
		this.message = message;
	}

	public User getUser() {
		return user;
	}
}
