/*
 * Carries only the CLIENT_EVENT_UPDATE_MOBILENO_SUCCESS type code and no other data.
 */
package com.lorvirel.app.main.account.event;

/** 修改手机号成功 事件 */
public class UpdateMobileNoSuccessEvent extends AccountEvent {

	public UpdateMobileNoSuccessEvent() {
		super(AccountEvent.CLIENT_EVENT_UPDATE_MOBILENO_SUCCESS);
	}
}
