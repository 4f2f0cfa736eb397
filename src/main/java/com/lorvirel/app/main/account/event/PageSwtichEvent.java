/*
 * Result event carrying the switchFlag string for a page switch, along with the inherited isOk
 * flag and message.
 */
package com.lorvirel.app.main.account.event;

public class PageSwtichEvent extends AccountEvent {
	
	public String switchFlag;
	public PageSwtichEvent(String SwitchFlag,boolean isOk,String message) {
		super(AccountEvent.CLIENT_EVENT_PAGE_SWTICH_FINISH);
		this.isOk = isOk;
		this.message  = message;
		this.switchFlag = SwitchFlag;				
	}
	

}
