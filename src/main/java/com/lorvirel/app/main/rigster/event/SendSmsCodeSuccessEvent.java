/*
 * Payload-free event of type REG_SEND_SMS_CODE_SUCCESS, raised by both SMS send handlers when
 * their response counts as sent.
 */
package com.lorvirel.app.main.rigster.event;

public class SendSmsCodeSuccessEvent extends RegisterEvent {

	public SendSmsCodeSuccessEvent() {
		super(RegisterEvent.REG_SEND_SMS_CODE_SUCCESS);
	}
}
