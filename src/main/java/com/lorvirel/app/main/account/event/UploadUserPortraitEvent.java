package com.lorvirel.app.main.account.event;

/**
 * Event carrying only the outcome of the portrait upload; code 3049.
 */
public class UploadUserPortraitEvent extends AccountEvent {
	public UploadUserPortraitEvent(boolean isSuccess, String msg) {
		super(3049);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
