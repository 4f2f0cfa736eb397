/*
 * Result event of type CLIENT_EVENT_CHECK_CONSULTAN_FINISH that sets only the inherited success
 * flag and message; it carries no payload.
 */
package com.lorvirel.app.main.account.event;

public class CheckConsultanAuthEvent extends AccountEvent{
    /**
     * isOk 是否成功，
     * message 消息
     */
    public CheckConsultanAuthEvent(boolean isOk, String message) {
        super(CLIENT_EVENT_CHECK_CONSULTAN_FINISH);
        this.isOk = isOk;
        this.message = message;

    }

}
