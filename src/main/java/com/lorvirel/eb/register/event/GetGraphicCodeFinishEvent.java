/*
 * Result of fetching a graphic code, holding the code string together with an error number and
 * message, tagged REG_GET_GRAPHIC_CODE.
 */
package com.lorvirel.eb.register.event;

public class GetGraphicCodeFinishEvent extends RegisterEvent {
    public String graphicCode;
    public int error;
    public String errorMsg;

    public GetGraphicCodeFinishEvent(String graphicCode, int error, String errorMsg) {
        super(RegisterEvent.REG_GET_GRAPHIC_CODE);
        this.graphicCode = graphicCode;
        this.error = error;
        this.errorMsg = errorMsg;
    }
}
