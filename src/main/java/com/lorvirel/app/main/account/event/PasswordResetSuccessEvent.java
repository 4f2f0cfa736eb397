/*
 * Marker event signalling a successful password reset; it carries only its type code.
 */
package com.lorvirel.app.main.account.event;

public class PasswordResetSuccessEvent extends AccountEvent {

	public PasswordResetSuccessEvent() {
		super(AccountEvent.CLIENT_EVENT_PASS_RESET_SUCCESS);

	}

}
