/*
 * Carries the server's message for a phone number that is already registered; the message is
 * stored in RegisterEvent's inherited field.
 */
package com.lorvirel.eb.register.event;

/**
 * 手机号码已被注册(4004)
 */
public class CheckMobileRegEvent extends RegisterEvent {

    public CheckMobileRegEvent(String message) {
        super(REG_CHECKMOBILE_REG);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
