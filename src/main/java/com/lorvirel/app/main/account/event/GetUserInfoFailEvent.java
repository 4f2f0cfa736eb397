/*
 * Tags itself CLIENT_EVENT_GET_USER_INFO_FAIL and returns the constructor's text through
 * getMessage, read from the inherited message field.
 */
package com.lorvirel.app.main.account.event;

/** 获取用户信息失败 事件 */
public class GetUserInfoFailEvent extends AccountEvent {

	public GetUserInfoFailEvent(String message) {
		super(AccountEvent.CLIENT_EVENT_GET_USER_INFO_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
