/*
 * Failure event for the SMS code; getMessage returns the text given to the constructor.
 */
package com.lorvirel.eb.register.event;

/**
 * 短信验证码发送失败(4008)
 */
public class SendSmsCodeFailEvent extends RegisterEvent {

    public SendSmsCodeFailEvent(String message) {
        super(REG_SEND_SMS_CODE_FAIL);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
