/*
 * Carries no data: its type REG_CHECKMOBILE_NO_REG alone tells listeners the mobile number is not
 * yet registered.
 */
package com.lorvirel.app.main.rigster.event;

public class CheckMobileNoRegEvent extends RegisterEvent {

	public CheckMobileNoRegEvent() {
		super(RegisterEvent.REG_CHECKMOBILE_NO_REG);
		
	}
	
	
}
