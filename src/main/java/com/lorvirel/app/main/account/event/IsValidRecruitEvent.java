/*
 * Created with CLIENT_EVENT_IS_VALID_RECRUIT_FINISH; the user is held in its own field, the
 * success flag and message in fields inherited from AccountEvent.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.User;

/** 查询是否为有效增员完成 事件 */
public class IsValidRecruitEvent extends AccountEvent {
	private User user;

	public IsValidRecruitEvent(User user, boolean isOk, String message) {
		super(AccountEvent.CLIENT_EVENT_IS_VALID_RECRUIT_FINISH);
		this.user = user;
		this.isOk = isOk;
		this.message = message;
	}

	public User getUser() {
		return user;
	}
}
