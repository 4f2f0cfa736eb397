/*
 * Carries only the CLIENT_EVENT_CHECK_USER_INFO_EXISTS type code; it has no payload.
 */
package com.lorvirel.app.main.account.event;

/** 用户信息存在 事件 */
public class CheckUserInfoExistsEvent extends AccountEvent {

	public CheckUserInfoExistsEvent() {
		super(AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_EXISTS);
	}
}
