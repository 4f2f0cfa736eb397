package com.lorvirel.app.main.account.event;

public class GetSpecialPermissionsEvent extends AccountEvent {

	/**
	 * Event code 3096. It carries the outcome only; the code is what distinguishes it.
	 */
	public GetSpecialPermissionsEvent(boolean isOk, String message) {
		super(3096);
		this.isOk = isOk;
		this.message = message;
	}

}
