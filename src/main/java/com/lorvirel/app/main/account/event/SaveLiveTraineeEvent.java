/*
 * Reports the outcome of saving a live trainee: the success flag, the message and the
 * liveTraineePk string supplied by the caller.
 */
package com.lorvirel.app.main.account.event;

public class SaveLiveTraineeEvent extends AccountEvent {
	public SaveLiveTraineeEvent(String liveTraineePk,boolean isSuccess, String msg) {
		super(AccountEvent.ACCOUNT_EVENT_saveLiveTrainee);
		this.isOk = isSuccess;
		this.message = msg;
		this.liveTraineePk = liveTraineePk;
		
	}
	public String liveTraineePk;
}
