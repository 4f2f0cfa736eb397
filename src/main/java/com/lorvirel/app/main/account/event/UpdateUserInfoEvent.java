/*
 * Reports whether a user-info update succeeded, with its message, under the
 * update-user-info-result code.
 */
package com.lorvirel.app.main.account.event;

public class UpdateUserInfoEvent extends AccountEvent {
	public UpdateUserInfoEvent(boolean isSuccess, String msg) {
		super(AccountEvent.ACCOUNT_EVENT_UPDATE_USER_INFO_RESULT);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
