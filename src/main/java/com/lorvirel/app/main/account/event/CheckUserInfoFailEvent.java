/*
 * Passes CLIENT_EVENT_CHECK_USER_INFO_FAIL to AccountEvent and keeps the given text in the
 * inherited message field.
 */
package com.lorvirel.app.main.account.event;

/** 校验用户信息失败 事件 */
public class CheckUserInfoFailEvent extends AccountEvent {

	public CheckUserInfoFailEvent(String message) {
		super(AccountEvent.CLIENT_EVENT_CHECK_USER_INFO_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
