/*
 * Result event of type ACCOUNT_EVENT_CHECK_PAY_TIME that returns the orderId and source it was
 * given, alongside the success flag and message.
 */
package com.lorvirel.app.main.account.event;

public class CheckPayTimeEvent extends AccountEvent {

    public String orderId;
    public String source;

    public CheckPayTimeEvent(boolean isOk, String message, String orderId, String source) {
        super(ACCOUNT_EVENT_CHECK_PAY_TIME);
        this.isOk = isOk;
        this.message = message;
        this.orderId = orderId;
        this.source = source;
    }
}
