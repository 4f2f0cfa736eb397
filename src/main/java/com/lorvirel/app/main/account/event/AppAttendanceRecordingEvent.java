/*
 * Result event of type CLIENT_EVENT_APP_RECORDING_FINISH that carries the success flag, the
 * message and a Checking record, kept as the same reference the caller passed.
 */
package com.lorvirel.app.main.account.event;

import com.lorvirel.app.main.account.entiry.Checking;

public class AppAttendanceRecordingEvent extends AccountEvent {
    public Checking checking;
    public AppAttendanceRecordingEvent(Checking checking,boolean isOk, String message) {
        super(CLIENT_EVENT_APP_RECORDING_FINISH);
        this.isOk = isOk;
        this.message = message;
        this.checking = checking;
    }



}
