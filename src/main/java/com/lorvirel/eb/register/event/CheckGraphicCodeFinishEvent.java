/*
 * Result of checking a graphic code, carrying the reply's flag, error number and message under
 * REG_CHECK_GRAPHIC_CODE for listeners to read directly.
 */
package com.lorvirel.eb.register.event;

public class CheckGraphicCodeFinishEvent extends RegisterEvent {
    public String flag;
    public int error;
    public String message;

    public CheckGraphicCodeFinishEvent(String flag, int error, String message) {
        super(RegisterEvent.REG_CHECK_GRAPHIC_CODE);
        this.flag = flag;
        this.error = error;
        this.message = message;
    }


}
