/*
 * Event that carries a pay-finish result code and message; the constructor tags it with
 * WX_PAY_FINISH_EVENT.
 */
package com.lorvirel.app.third.wxpay;

import com.lorvirel.app.common.event.ActionEvent;

public class WxPayFinishEvent extends ActionEvent{
    public int code;
    public String msg;

    public WxPayFinishEvent(int code, String msg) {
        setEventType(ActionEvent.WX_PAY_FINISH_EVENT);
        this.code = code;
        this.msg = msg;
    }
}
