/*
 * Event that carries a share-finish result code and message; the constructor tags it with
 * WX_SHARE_FINISH_EVENT.
 */
package com.lorvirel.app.third.wxpay;

import com.lorvirel.app.common.event.ActionEvent;

public class WxShareFinishEvent extends ActionEvent{
    public int code;
    public String msg;

    public WxShareFinishEvent(int code, String msg) {
        setEventType(ActionEvent.WX_SHARE_FINISH_EVENT);
        this.code = code;
        this.msg = msg;
    }
}
