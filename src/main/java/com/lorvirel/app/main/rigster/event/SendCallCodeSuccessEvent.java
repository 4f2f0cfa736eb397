/*
 * Payload-free event of type REG_SEND_CALL_CODE_SUCCESS, raised only when the voice-code send
 * returns error 0 and flag "Y".
 */
package com.lorvirel.app.main.rigster.event;

public class SendCallCodeSuccessEvent extends RegisterEvent {
	
	public SendCallCodeSuccessEvent() {
		super(RegisterEvent.REG_SEND_CALL_CODE_SUCCESS);
	}
}
