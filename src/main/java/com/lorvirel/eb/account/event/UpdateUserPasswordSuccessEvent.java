/*
 * Account event with no payload, so receivers tell it apart by type alone.
 */
package com.lorvirel.eb.account.event;

/**
 * 修改密码成功(3009)
 */
public class UpdateUserPasswordSuccessEvent extends AccountEvent {

	public UpdateUserPasswordSuccessEvent() {
		super(CLIENT_EVENT_UPDATE_USER_PASSWORD_SUCCESS);
	}
}
