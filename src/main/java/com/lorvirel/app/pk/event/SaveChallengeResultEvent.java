/*
 * Reports the outcome of saving a challenge result under ACCOUNT_EVENT_saveChallengeResult, and
 * echoes the isBackSub flag the handler was built with.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 保存挑战结果事件
 */
public class SaveChallengeResultEvent extends AccountEvent {
    public boolean isBackSub;
    public SaveChallengeResultEvent(boolean isOk,String msg,boolean isBackSub){
        super(AccountEvent.ACCOUNT_EVENT_saveChallengeResult);
        this.isOk=isOk;
        this.message=msg;
        this.isBackSub=isBackSub;
    }

}
