/*
 * Status-only result for the special-permissions request, holding just the inherited isOk flag and
 * message.
 */
package com.lorvirel.app.main.account.event;

public class GetSpecialPermissionsEvent extends AccountEvent {

	public GetSpecialPermissionsEvent(boolean isOk, String message) {
		super(AccountEvent.ACCOUNT_EVENT_GET_SPEC_PERMISS);
		this.isOk = isOk;
		this.message = message;
	}

}
