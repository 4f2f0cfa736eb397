/*
 * Reports whether the SMS code check passed, with its message, under the check-SMS-code-finished
 * code.
 */
package com.lorvirel.app.main.account.event;

public class ValidateSmsEvent extends AccountEvent {
	public ValidateSmsEvent(boolean isSuccess, String msg) {
		super(AccountEvent.CLIENT_EVENT_CHECK_SMS_CODE_FINISH);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
