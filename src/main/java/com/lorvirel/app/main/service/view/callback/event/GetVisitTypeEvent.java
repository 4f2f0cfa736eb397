/*
 * Wraps a visit-type reply for listeners, pairing the inherited success flag and message with the
 * parsed FaceCompareUserInfo, which the handler leaves null on any failure.
 */
package com.lorvirel.app.main.service.view.callback.event;

import com.lorvirel.app.main.account.entiry.FaceCompareUserInfo;
import com.lorvirel.app.main.account.event.AccountEvent;

public class GetVisitTypeEvent extends AccountEvent {
    public FaceCompareUserInfo faceCompareUserInfo;

    public GetVisitTypeEvent(boolean isOk, String message, FaceCompareUserInfo faceCompareUserInfo) {
        super(AccountEvent.ACCOUNT_EVENT_GET_getVisitType);
        this.isOk = isOk;
        this.message = message;
        this.faceCompareUserInfo = faceCompareUserInfo;
    }
}
