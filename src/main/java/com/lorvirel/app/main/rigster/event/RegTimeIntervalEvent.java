/*
 * Signals REG_TIME_INTER_VAL_SUCCESS with an optional interval in seconds. The no-argument
 * constructor leaves intervalSeconds at 0 until setIntervalSeconds is called.
 */
package com.lorvirel.app.main.rigster.event;

/**
 * 
* Description: 注册接口的时间间隔控制
*
 */
public class RegTimeIntervalEvent extends RegisterEvent {

	private long intervalSeconds;

	public long getIntervalSeconds() {
		return intervalSeconds;
	}

	public void setIntervalSeconds(long intervalSeconds) {
		this.intervalSeconds = intervalSeconds;
	}

	public RegTimeIntervalEvent() {
		super(RegisterEvent.REG_TIME_INTER_VAL_SUCCESS);
	}

	public RegTimeIntervalEvent(long intervalSeconds) {
		super(RegisterEvent.REG_TIME_INTER_VAL_SUCCESS);
		this.intervalSeconds = intervalSeconds;
	}	
}
