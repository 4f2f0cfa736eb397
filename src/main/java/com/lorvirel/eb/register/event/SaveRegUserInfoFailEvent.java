/*
 * Failure event for saving registration; the message is kept in RegisterEvent's inherited field.
 */
package com.lorvirel.eb.register.event;

/**
 * 保存注册信息失败(4006)
 */
public class SaveRegUserInfoFailEvent extends RegisterEvent {

    public SaveRegUserInfoFailEvent(String message) {
        super(REG_SAVE_USER_INFO_FAIL);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
