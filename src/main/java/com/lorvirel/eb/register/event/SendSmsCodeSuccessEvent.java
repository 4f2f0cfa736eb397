/*
 * Event without payload, tagged REG_SEND_SMS_CODE_SUCCESS, reporting that an SMS code was sent.
 */
package com.lorvirel.eb.register.event;

public class SendSmsCodeSuccessEvent extends RegisterEvent {
    public SendSmsCodeSuccessEvent() {
        super(REG_SEND_SMS_CODE_SUCCESS);
    }
}
