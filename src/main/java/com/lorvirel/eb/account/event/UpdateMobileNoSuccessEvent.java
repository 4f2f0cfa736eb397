/*
 * Account event with no payload beyond its type constant.
 */
package com.lorvirel.eb.account.event;

/**
 * 修改手机号成功(3017)
 */
public class UpdateMobileNoSuccessEvent extends AccountEvent {

	public UpdateMobileNoSuccessEvent() {
		super(CLIENT_EVENT_UPDATE_MOBILENO_SUCCESS);
	}
}
