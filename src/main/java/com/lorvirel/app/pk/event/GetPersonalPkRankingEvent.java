/*
 * Carries the result of a personal PK ranking request under ACCOUNT_EVENT_getPersonalPkRanking;
 * GetPersonalPkRankingHandler passes a null personalPkInfo when isOk is false.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.pk.entiry.PersonalPkInfo;

/**
 * 获取个人排行事件
 */
public class GetPersonalPkRankingEvent extends AccountEvent {
    public PersonalPkInfo personalPkInfo;

    public GetPersonalPkRankingEvent(boolean isOk,String msg,PersonalPkInfo personalPkInfo){
        super(AccountEvent.ACCOUNT_EVENT_getPersonalPkRanking);
        this.isOk=isOk;
        this.message=msg;
        this.personalPkInfo=personalPkInfo;
    }
}
