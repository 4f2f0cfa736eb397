/*
 * Reports whether sending an SMS succeeded, with its message, under the send-SMS-finished code.
 */
package com.lorvirel.app.main.account.event;

public class SendSmsEvent extends AccountEvent {
	public SendSmsEvent(boolean isSuccess, String msg) {
		super(AccountEvent.CLIENT_EVENT_SEND_SMS_FINISH);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
