/*
 * Account event fixed to the password-reset success code 3007, with no data.
 */
package com.lorvirel.eb.account.event;

public class PasswordResetSuccessEvent extends AccountEvent {

	public PasswordResetSuccessEvent() {
		super(CLIENT_EVENT_PASS_RESET_SUCCESS);
		
	}

}
