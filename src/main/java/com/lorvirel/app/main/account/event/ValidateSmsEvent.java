package com.lorvirel.app.main.account.event;

public class ValidateSmsEvent extends AccountEvent {
	public ValidateSmsEvent(boolean isSuccess, String msg) {
		super(3031);
		this.isOk = isSuccess;
		this.message = msg;
	}
}
