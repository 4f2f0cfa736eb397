/*
 * Account event with no payload, identified only by its type constant.
 */
package com.lorvirel.eb.account.event;

/**
 * 用户有五项身份信息(3005)
 */
public class CheckUserInfoExistsEvent extends AccountEvent {

	public CheckUserInfoExistsEvent() {
		super(CLIENT_EVENT_CHECK_USER_INFO_EXISTS);
	}
}
