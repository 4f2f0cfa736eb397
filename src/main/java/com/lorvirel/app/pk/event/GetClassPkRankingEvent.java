/*
 * Carries the result of a class PK ranking request, tagged ACCOUNT_EVENT_getClassPkRanking, and
 * sets the isOk and message fields inherited from AccountEvent.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.pk.entiry.ClassPkRankingInfo;

/**
 * 获取班级排行事件
 */
public class GetClassPkRankingEvent extends AccountEvent {
    public ClassPkRankingInfo classPkRankingInfo;
    /**
     * Copied from the handler in every outcome, including failures where classPkRankingInfo is
     * null.
     */
    public int position;
    public GetClassPkRankingEvent(boolean isOk,String msg,int position,ClassPkRankingInfo classPkRankingInfo){
        super(AccountEvent.ACCOUNT_EVENT_getClassPkRanking);
        this.isOk=isOk;
        this.message=msg;
        this.classPkRankingInfo=classPkRankingInfo;
        this.position = position;
    }
}
