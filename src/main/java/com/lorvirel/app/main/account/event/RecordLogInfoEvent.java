/*
 * Reports whether recording log info succeeded, with its message, under the record-log-finished
 * code.
 */
package com.lorvirel.app.main.account.event;

public class RecordLogInfoEvent extends AccountEvent {
	public RecordLogInfoEvent(boolean isSuccess, String msg){
		super(AccountEvent.ACCOUNT_EVENT_RECORD_LOG_INFO_FINISH);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
