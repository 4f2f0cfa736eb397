/*
 * Event for a registration-interval check that holds a number of seconds. Both constructors tag it
 * REG_TIME_INTER_VAL_SUCCESS. The no-argument form leaves the interval at 0 until
 * setIntervalSeconds is called.
 */
package com.lorvirel.eb.register.event;

// 检验注册时间间隔
public class RegTimeIntervalEvent extends RegisterEvent
{
    private long intervalSeconds;

    public long getIntervalSeconds() {
        return intervalSeconds;
    }
    public void setIntervalSeconds(long intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public RegTimeIntervalEvent() {
        super(REG_TIME_INTER_VAL_SUCCESS);
    }
    public RegTimeIntervalEvent(long intervalSeconds) {
        super(REG_TIME_INTER_VAL_SUCCESS);
        this.intervalSeconds = intervalSeconds;
    }
}
