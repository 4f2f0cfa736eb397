/*
 * Payload-free event of type REG_SEND_CALL_CODE_FAIL, raised on every failure path of
 * SendCallCodeHandler.
 */
package com.lorvirel.app.main.rigster.event;

public class SendCallCodeFailEvent extends RegisterEvent {
	
	public SendCallCodeFailEvent() {
		super(RegisterEvent.REG_SEND_CALL_CODE_FAIL);
	}
}
