/*
 * Reports the success flag and message of the send-points-for-watching-live call under its finish
 * code.
 */
package com.lorvirel.app.main.account.event;

public class SendPointsWatchLiveEvent extends AccountEvent {
	public SendPointsWatchLiveEvent(boolean isSuccess, String msg) {
		super(AccountEvent.CLIENT_EVENT_SEND_POINT_WATCH_LIVE_FINISH);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
