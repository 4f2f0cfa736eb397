/*
 * Carries a parsed write-off reply to listeners, typed as RegisterEvent.WRITE_OFF_ACCOUNT_FINISH.
 */
package com.lorvirel.app.main.rigster.event;

import com.lorvirel.app.main.rigster.json.WriteOffAccountRspinfo;

public class WriteOffAccountEvent extends RegisterEvent {

	public WriteOffAccountRspinfo rspinfo;

	public WriteOffAccountEvent(WriteOffAccountRspinfo rspinfo) {
		super(RegisterEvent.WRITE_OFF_ACCOUNT_FINISH);
		this.rspinfo = rspinfo;

	}

}
