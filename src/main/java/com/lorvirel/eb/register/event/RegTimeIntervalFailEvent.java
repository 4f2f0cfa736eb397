/*
 * Failure event carrying the server message, tagged REG_TIME_INTER_VAL_FAIL so listeners can tell
 * it apart.
 */
package com.lorvirel.eb.register.event;

/**
 * 检验注册时间间隔失败(4010)
 */
public class RegTimeIntervalFailEvent extends RegisterEvent {

    public RegTimeIntervalFailEvent(String message) {
        super(REG_TIME_INTER_VAL_FAIL);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
