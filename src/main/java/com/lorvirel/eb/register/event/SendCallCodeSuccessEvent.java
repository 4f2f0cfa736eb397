/*
 * Event without payload, tagged REG_SEND_CALL_CODE_SUCCESS, reporting that a voice code was sent.
 */
package com.lorvirel.eb.register.event;

public class SendCallCodeSuccessEvent extends RegisterEvent
{
    public SendCallCodeSuccessEvent() {
        super(REG_SEND_CALL_CODE_SUCCESS);
    }
}
