/*
 * Result event of type CLIENT_EVENT_CHECK_IN_FINISH that carries just the success flag and
 * message.
 */
package com.lorvirel.app.main.account.event;

public class CheckInEvent extends AccountEvent{


    public CheckInEvent(boolean isOk, String message) {
        super(CLIENT_EVENT_CHECK_IN_FINISH);
        this.isOk = isOk;
        this.message = message;
    }

}
