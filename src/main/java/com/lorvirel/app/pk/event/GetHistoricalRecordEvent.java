/*
 * Carries the result of a historical record request, tagged ACCOUNT_EVENT_getHistoricalRecord, and
 * sets the inherited isOk and message fields.
 */
package com.lorvirel.app.pk.event;

import com.lorvirel.app.main.account.event.AccountEvent;
import com.lorvirel.app.pk.entiry.HistoricalRecordInfo;

/**
 * 获取历史战绩事件
 */
public class GetHistoricalRecordEvent extends AccountEvent {
    /**
     * GetHistoricalRecordHandler passes null here whenever isOk is false.
     */
    public HistoricalRecordInfo historicalRecordInfo;

    public GetHistoricalRecordEvent(boolean isOk, String msg, HistoricalRecordInfo historicalRecordInfo){
        super(AccountEvent.ACCOUNT_EVENT_getHistoricalRecord);
        this.isOk=isOk;
        this.message=msg;
        this.historicalRecordInfo=historicalRecordInfo;
    }

}
