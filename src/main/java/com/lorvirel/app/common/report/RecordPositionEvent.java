/*
 * Carries the position report's outcome text as message, tagged
 * CLIENT_EVENT_recordPosition_FINISH.
 */
package com.lorvirel.app.common.report;

import com.lorvirel.app.main.account.event.AccountEvent;

/**
 * 位置上报结果事件类
 */
public class RecordPositionEvent extends AccountEvent {

	public RecordPositionEvent(String data) {
		super(AccountEvent.CLIENT_EVENT_recordPosition_FINISH);
		this.message = data;
	}
}
