/*
 * Event without payload, tagged REG_SEND_CALL_CODE_FAIL, reporting that sending a voice code
 * failed.
 */
package com.lorvirel.eb.register.event;

public class SendCallCodeFailEvent extends RegisterEvent
{
    public SendCallCodeFailEvent() {
        super(REG_SEND_CALL_CODE_FAIL);
    }
}
