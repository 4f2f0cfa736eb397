/*
 * Result event for the walk-status query, holding show type, show time and run URL as raw strings,
 * plus the inherited isOk flag and message.
 */
package com.lorvirel.app.main.account.event;

public class GetJxWalkStatusEvent extends AccountEvent {

	public String showType;
	public String showTime;
	public String runUrl;

	public GetJxWalkStatusEvent(String ShowType, String ShowTime, String RunUrl, boolean isOk, String message) {
		super(AccountEvent.ACCOUNT_EVENT_GET_JX_WALK_RESULT);
		this.showType = ShowType;
		this.showTime = ShowTime;
		this.runUrl = RunUrl;
		this.isOk = isOk;
		this.message = message;
	}

}
