package com.lorvirel.app.main.account.event;

/**
 * Event carrying only the outcome of sending points for watching a live stream; code 3054.
 */
public class SendPointsWatchLiveEvent extends AccountEvent {
	public SendPointsWatchLiveEvent(boolean isSuccess, String msg) {
		super(3054);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
