/*
 * Result event of type CLIENT_EVENT_APP_CHECK_FINISH that carries the success flag, the message
 * and a timp string passed through unchanged.
 */
package com.lorvirel.app.main.account.event;

public class AppAttendancePunchEvent extends AccountEvent {
    public String timp;
    public AppAttendancePunchEvent(String timp,boolean isOk, String message) {
        super(CLIENT_EVENT_APP_CHECK_FINISH);
        this.isOk = isOk;
        this.message = message;
        this.timp = timp;
    }



}
