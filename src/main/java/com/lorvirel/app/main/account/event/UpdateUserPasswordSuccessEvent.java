/*
 * Only passes the CLIENT_EVENT_UPDATE_USER_PASSWORD_SUCCESS type code to AccountEvent; there is no
 * payload.
 */
package com.lorvirel.app.main.account.event;

/** 修改登录密码成功 事件 */
public class UpdateUserPasswordSuccessEvent extends AccountEvent {

	public UpdateUserPasswordSuccessEvent() {
		super(AccountEvent.CLIENT_EVENT_UPDATE_USER_PASSWORD_SUCCESS);
	}
}
