/*
 * Reports whether a PK challenge may start, under ACCOUNT_EVENT_isAbleToChallenge. remainingTimes
 * is 0 on every failure, so check isOk before trusting the count.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 是否能够PK事件
 */
public class IsAbleToChallengeEvent extends AccountEvent {
    public int remainingTimes;

    public IsAbleToChallengeEvent(boolean isOk, String msg, int remainingTimes){
        super(AccountEvent.ACCOUNT_EVENT_isAbleToChallenge);
        this.isOk=isOk;
        this.message=msg;
        this.remainingTimes=remainingTimes;
    }
}
