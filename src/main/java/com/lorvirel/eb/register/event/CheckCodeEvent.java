/*
 * Event carrying the parsed reply of a verification-code check, tagged REG_CHECK_CODE so listeners
 * can switch on it.
 */
package com.lorvirel.eb.register.event;

import com.lorvirel.eb.register.parse.CheckCodeRspinfo;

public class CheckCodeEvent extends RegisterEvent {
    public CheckCodeRspinfo rspinfo;

    public CheckCodeEvent(CheckCodeRspinfo rspinfo) {
        super(REG_CHECK_CODE);
        this.rspinfo = rspinfo;
    }
}
