package com.lorvirel.app.main.account.event;

public class PageSwtichEvent extends AccountEvent {
	
	public String switchFlag;
	/**
	 * Event code 3043. switchFlag is kept as an unparsed string.
	 */
	public PageSwtichEvent(String SwitchFlag,boolean isOk,String message) {
		super(3043);
		this.isOk = isOk;
		this.message  = message;
		this.switchFlag = SwitchFlag;				
	}
	

}
