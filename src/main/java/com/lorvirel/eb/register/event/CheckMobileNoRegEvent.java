/*
 * Event without payload, tagged REG_CHECKMOBILE_NO_REG, about whether a mobile number is
 * registered.
 */
package com.lorvirel.eb.register.event;

public class CheckMobileNoRegEvent extends RegisterEvent
{
    public CheckMobileNoRegEvent() {
        super(REG_CHECKMOBILE_NO_REG);
    }
}
