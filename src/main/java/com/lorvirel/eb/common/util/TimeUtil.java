/*
 * Formats the current local time as month-day hour:minute:second, such as "09-29 10:10:08", using
 * strftime-style patterns.
 */
package com.lorvirel.eb.common.util;

import android.text.format.Time;

public class TimeUtil {
	
	
	/**
	 * 获取当前时间
	 * 格式 月-天 时:分:秒
	 * 09-29 10:10:08
	 * @return
	 */
	public static String getCurrTime(){
		Time time = new Time();
		time.set(System.currentTimeMillis());
		String format = "%m-%d %H:%M:%S";
		
		return time.format(format);
	}
}
